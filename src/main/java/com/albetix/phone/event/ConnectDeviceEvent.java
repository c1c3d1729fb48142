/*
 * Holds a connection status code and a text, both fixed when the event is built.
 */
package com.albetix.phone.event;

/**
 * 玩具蓝牙连接状态：code 0 已连接，1 未连接；text 为设备名
 */
public class ConnectDeviceEvent {
    private final int code;
    private final String text;

    public ConnectDeviceEvent(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() { return code; }
    public String getText() { return text; }
}
