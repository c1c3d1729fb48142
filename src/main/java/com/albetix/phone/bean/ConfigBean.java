/*
 * Holds the login_types list as given, null until set, read through getLoginTypes.
 */
package com.albetix.phone.bean;

import java.util.List;

public class ConfigBean {
    private List<String> login_types;

    public void setLogin_types(List<String> login_types) {
        this.login_types = login_types;
    }

    public List<String> getLoginTypes() {
        return login_types;
    }
}
