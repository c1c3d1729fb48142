/*
 * Builds live-room socket messages with SocketSendBean and hands them to the given client. A null
 * client makes each method silently do nothing.
 */
package com.albetix.phone.socket;

/**
 * 直播间socket发送
 */
public class SocketChatUtil {

    /**
     * 发言
     */
    public static void sendChatMessage(SocketClient client, String content) {
        if (client != null) {
            // The action is sent as the number 0 and msgtype as the string "2".
            client.send(new SocketSendBean("SendMsg").param("action", 0).param("msgtype", "2").param("content", content));
        }
    }

    /**
     * 点亮
     */
    public static void sendLightMessage(SocketClient client) {
        if (client != null) {
            client.send(new SocketSendBean("light"));
        }
    }

    /**
     * 请求同步当前彩种的期号和倒计时
     */
    public static void sendLotterySync(SocketClient client, String lotteryType) {
        if (client != null) {
            client.send(new SocketSendBean("LotterySync").param("lotteryType", lotteryType));
        }
    }
}
