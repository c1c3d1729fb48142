// Stand-in for the private chat library com.ryan.chatlib: the "new messages" hint of a SimpleChatView.
package com.ryan.chatlib;

import android.view.View;
import android.widget.TextView;

public class SimpleChatManager {
    public interface OnNewsClickListener {
        void onNewsClick();
    }

    TextView newsView;
    private boolean hidden;
    private int unread;
    private OnNewsClickListener listener;

    /** hide: the hint stays hidden even while messages arrive below the visible rows. */
    public void setHidenNewMessageView(boolean hide) {
        hidden = hide;
        update();
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    void onUnseen(int count) {
        unread += count;
        update();
    }

    void onSeen() {
        unread = 0;
        update();
    }

    void onNewsClick() {
        if (listener != null) listener.onNewsClick();
    }

    private void update() {
        if (newsView != null) newsView.setVisibility(!hidden && unread > 0 ? View.VISIBLE : View.GONE);
    }
}
