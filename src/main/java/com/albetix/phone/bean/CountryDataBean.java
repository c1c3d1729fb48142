/*
 * Holds one country entry: a code, a display name and an icon reference.
 */
package com.albetix.phone.bean;

public class CountryDataBean {
    private String countryCode;
    private String name;
    private String icon;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * icon has no setter, so outside reflection-based parsing it stays null.
     */
    public String getIcon() {
        return icon;
    }
}
