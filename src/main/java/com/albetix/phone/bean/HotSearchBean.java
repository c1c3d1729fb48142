package com.albetix.phone.bean;

/**
 * A hot search term: key is the term, value its search count, icon an optional tag text.
 */
public class HotSearchBean {
    public String key;
    public long value;
    public String icon;
}
