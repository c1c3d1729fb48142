/*
 * One profit entry: a cover path, a consume time and a consume amount, all kept as strings and
 * never parsed here.
 */
package com.albetix.phone.bean;

public class MyVideoReportBean {
    private String cover_path;
    private String consume_time;
    private String consume_amount;

    public String getCover_path() {
        return cover_path;
    }

    public String getConsume_time() {
        return consume_time;
    }

    public String getConsume_amount() {
        return consume_amount;
    }
}
