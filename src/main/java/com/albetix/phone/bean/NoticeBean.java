/*
 * Holds a title and a checked flag; checked starts false and changes only through setChecked.
 */
package com.albetix.phone.bean;

public class NoticeBean {
    private String title;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
