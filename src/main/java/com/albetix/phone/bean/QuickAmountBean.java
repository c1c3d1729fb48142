/*
 * A preset amount shown as a title and a subTitle; both are strings with setters and stay null
 * until set.
 */
package com.albetix.phone.bean;

public class QuickAmountBean {
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
