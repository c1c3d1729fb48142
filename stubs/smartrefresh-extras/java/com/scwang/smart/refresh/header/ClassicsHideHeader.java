// Stand-in for the maker's ClassicsHideHeader (in SmartRefreshLayout's package): the classic header with its last-update time hidden.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsHideHeader extends ClassicsHeader {
    public ClassicsHideHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLastTime(false);
    }
}
