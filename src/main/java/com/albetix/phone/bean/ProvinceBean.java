/*
 * The map is a LinkedHashMap rather than a HashMap because iteration then follows insertion order;
 * a plain HashMap would lose that order.
 */
package com.albetix.phone.bean;

import java.util.LinkedHashMap;

/** Provinces by key, in the server's order. */
public class ProvinceBean {
    private LinkedHashMap<String, String> regions;

    public LinkedHashMap<String, String> getRegions() {
        return regions;
    }

    public void setRegions(LinkedHashMap<String, String> regions) {
        this.regions = regions;
    }
}
