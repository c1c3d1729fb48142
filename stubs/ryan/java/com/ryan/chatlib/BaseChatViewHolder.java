// Stand-in for the private chat library com.ryan.chatlib: a chat row that binds one message.
package com.ryan.chatlib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {
    public BaseChatViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(Object data, int position);
}
