/*
 * Immutable pair built for one room entry: the entering user and the chat line shown for it. Both
 * references are fixed at construction and are null if null was passed in.
 */
package com.albetix.phone.bean;

/**
 * 用户进入直播间：用户信息与对应的聊天消息
 */
public class LiveEnterRoomBean {
    private final LiveUserGiftBean userBean;
    private final LiveChatBean liveChatBean;

    public LiveEnterRoomBean(LiveUserGiftBean userBean, LiveChatBean liveChatBean) {
        this.userBean = userBean;
        this.liveChatBean = liveChatBean;
    }

    public LiveUserGiftBean getUserBean() { return userBean; }
    public LiveChatBean getLiveChatBean() { return liveChatBean; }
}
