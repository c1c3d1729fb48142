/*
 * Describes one menu entry by a name, a scheme and an href, plus a balance that can be set; all
 * four are plain strings, stored without checks or parsing.
 */
package com.albetix.phone.bean;

public class UserItemBean {
    private String name;
    private String scheme;
    private String href;
    private String balance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
