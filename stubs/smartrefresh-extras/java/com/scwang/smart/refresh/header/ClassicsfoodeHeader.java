// Stand-in for the maker's ClassicsfoodeHeader (in SmartRefreshLayout's package): the classic load-more footer, used as the footer of a layout.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class ClassicsfoodeHeader extends ClassicsFooter {
    public ClassicsfoodeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
