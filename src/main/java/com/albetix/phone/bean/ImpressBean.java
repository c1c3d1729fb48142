/*
 * Holds one impression tag with its id, label, colour text and check state.
 */
package com.albetix.phone.bean;

/**
 * 主播印象标签
 */
public class ImpressBean {
    private String id;
    private String name;
    private String color;
    /**
     * check is an int rather than a boolean, so it defaults to 0 when absent.
     */
    private int check;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public int getCheck() { return check; }
    public void setCheck(int check) { this.check = check; }
}
