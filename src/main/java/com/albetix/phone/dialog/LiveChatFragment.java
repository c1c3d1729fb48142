/*
 * Hosts an embedded chat window in a Fragment and relays its callbacks. Once the activity exists,
 * the chat view is configured with the current uid, given this fragment as its listener,
 * initialized and shown. File-picker requests from the chat view are launched from this fragment,
 * and their results are passed back to the view.
 */
package com.albetix.phone.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;

public class LiveChatFragment extends Fragment implements ChatWindowView.ChatWindowEventsListener {
    private ChatWindowView mChatWindowView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_livechat, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is looked up through the activity, so the id is resolved across the activity's
        // whole view hierarchy, which by now includes this fragment's inflated layout.
        this.mChatWindowView = getActivity().findViewById(R.id.embedded_chat_window);

        // create chat configuration
        ChatWindowConfiguration configuration = new ChatWindowConfiguration("YOUR_LICENSE_NUMBER", null, AppConfig.getInstance().getUid(), null, null);

        // Configuration and listener are set before initialize, and showChatWindow comes last.
        this.mChatWindowView.setUpWindow(configuration);
        this.mChatWindowView.setUpListener(this);
        this.mChatWindowView.initialize();
        this.mChatWindowView.showChatWindow();
    }

    @Override
    public boolean handleUri(Uri uri) {
        // Returning false means the app does not take over the link, so the chat view handles it
        // itself.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result of the picker started in onStartFilePickerActivity back to the chat
        // view.
        mChatWindowView.onActivityResult_2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {

    }

    @Override
    public void onNewMessage(NewMessageModel model, boolean windowVisible) {

    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
