/*
 * Enumerates the two kinds of live-room interaction that can be bought, each carrying the string
 * value that getValue returns.
 */
package com.albetix.phone.dialog;

/**
 * 直播间可购买的互动类型：玩具震动、指令
 */
public enum CommandType {
    TYPE_TOY("toy"), TYPE_COMMAND("command");

    private final String value;

    CommandType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
