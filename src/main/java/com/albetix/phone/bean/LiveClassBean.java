/*
 * Holds one live category: id, sort order, name, thumbnail and description, plus hot, all and
 * checked flags. fastjson maps the key orderno onto orderNo through annotations on both accessors.
 * Every other member is a plain field with a getter and setter.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveClassBean {
    /**
     * The first four fields are protected, so subclasses in other packages can read and set them
     * directly.
     */
    protected int id;
    protected int orderNo;
    protected String name;
    protected String thumb;
    private String des;    // 服务端的是描述
    private boolean isHot;   // 标识这个分类是 热 分类
    private boolean checked;
    private boolean isAll;   // 标识全部直播分类

    @JSONField(name = "orderno")
    public int getOrderNo() {
        return orderNo;
    }

    public String getDes() {

        return des;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * Because the accessors are isAll and setAll, the bean property for isAll is all; likewise the
     * property for isHot is hot.
     */
    public boolean isAll() {
        return isAll;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "orderno")
    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }



}
