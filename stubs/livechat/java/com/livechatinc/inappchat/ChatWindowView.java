// Stand-in for the LiveChat in-app chat SDK (com.livechatinc.inappchat.ChatWindowView): keeps its settings and listener and shows itself; no chat service is reached.
package com.livechatinc.inappchat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.livechatinc.inappchat.models.NewMessageModel;

public class ChatWindowView extends FrameLayout {
    public interface ChatWindowEventsListener {
        void onChatWindowVisibilityChanged(boolean visible);

        void onNewMessage(NewMessageModel message, boolean windowVisible);

        void onStartFilePickerActivity(Intent intent, int requestCode);

        boolean handleUri(Uri uri);
    }

    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener listener;
    private boolean initialized;

    public ChatWindowView(Context context) {
        super(context);
    }

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWindow(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setUpListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    public void initialize() {
        if (configuration == null) throw new IllegalStateException("setUpWindow() must come before initialize()");
        initialized = true;
    }

    public void showChatWindow() {
        if (!initialized) return;
        setVisibility(View.VISIBLE);
        if (listener != null) listener.onChatWindowVisibilityChanged(true);
    }

    /** No file picker is opened, so no result is taken. */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
