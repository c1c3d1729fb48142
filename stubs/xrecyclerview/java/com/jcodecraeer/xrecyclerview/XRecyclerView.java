// Stand-in for XRecyclerView (jianghejie): a RecyclerView whose pull-to-refresh and load-more the app always turns off.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No refresh header is offered (the app sets no loading listener), so there is nothing to turn off. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    /** No load-more footer is offered (the app sets no loading listener), so there is nothing to turn off. */
    public void setLoadingMoreEnabled(boolean enabled) {
    }
}
