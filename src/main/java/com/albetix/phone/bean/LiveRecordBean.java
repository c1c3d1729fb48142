/*
 * Maps one past session record from JSON through fastjson: city, title, owner uid, id, a count,
 * and two pairs of start/end time strings. Four time properties carry @JSONField names that differ
 * from the Java names only in case, such as "dateendtime". The other properties use default bean
 * naming. Times stay raw strings, with no parsing and no check that a start comes before its end.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveRecordBean {
    private String city;
    private String dateEndTime;
    private String dateStartTime;
    private String endTime;
    private String id;
    private int nums;
    private String startTime;
    private String title;
    private String uid;

    public String getCity() {
        return city;
    }

    /**
     * The matching setter repeats this lower-case name. fastjson reads the setter's annotation
     * when parsing and the getter's when writing, so a change to one must be made on both.
     */
    @JSONField(name = "dateendtime")
    public String getDateEndTime() {
        return dateEndTime;
    }

    @JSONField(name = "datestarttime")
    public String getDateStartTime() {
        return dateStartTime;
    }

    @JSONField(name = "endtime")
    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Stays 0 when the JSON has no "nums" key, because the field is a primitive int.
     */
    public int getNums() {
        return nums;
    }

    @JSONField(name = "starttime")
    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setCity(String city) {
        this.city = city;
    }


    @JSONField(name = "dateendtime")
    public void setDateEndTime(String dateEndTime) {
        this.dateEndTime = dateEndTime;
    }

    @JSONField(name = "datestarttime")
    public void setDateStartTime(String dateStartTime) {
        this.dateStartTime = dateStartTime;
    }

    @JSONField(name = "endtime")
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    @JSONField(name = "starttime")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
