/*
 * Plain holder of one page's texts and its ChargeItem list, with one-line getters and setters and
 * no checks.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * 直播间充值套餐的一页
 */
public class ChargeInfo {
    private String title;
    private String label;
    private String tip_mid;
    private String tip_end;
    /**
     * null until set; getItem returns the held list itself, so changes through it change this
     * bean.
     */
    private List<ChargeItem> item;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getTip_mid() { return tip_mid; }
    public void setTip_mid(String tip_mid) { this.tip_mid = tip_mid; }
    public String getTip_end() { return tip_end; }
    public void setTip_end(String tip_end) { this.tip_end = tip_end; }
    public List<ChargeItem> getItem() { return item; }
    public void setItem(List<ChargeItem> item) { this.item = item; }
}
