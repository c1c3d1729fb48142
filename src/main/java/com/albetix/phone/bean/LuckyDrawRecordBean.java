/*
 * Holds one lucky-draw record's content, nickname and tm as strings; the class has no setters, so
 * nothing here fills them.
 */
package com.albetix.phone.bean;

public class LuckyDrawRecordBean {
    private String content;
    private String nickname;
    private String tm;

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTm() {
        return tm;
    }
}
