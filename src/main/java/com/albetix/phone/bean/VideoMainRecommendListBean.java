/*
 * Describes one section of the home recommend page, namely its kind, title, icon, grid size and
 * the items it holds, each reached through a plain getter and setter.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One section of the home recommend page. className picks the kind ("short_video", "live",
 * "long_video", "skit", "game", "lottery", "ads"); a grid section shows at most
 * layout_column x layout_row items.
 */
public class VideoMainRecommendListBean {
    private String className;
    private String title;
    private String icon;
    /**
     * Grid dimensions come as strings; parse both and handle null before multiplying them to cap
     * the item count.
     */
    private String layout_column;
    private String layout_row;
    private List<VideoMainRecommendBean> data;

    /**
     * JSONField maps this property to class_name for both reading and writing, so the JSON keeps
     * the underscore while Java code uses className.
     */
    @JSONField(name = "class_name")
    public String getClassName() {
        return className;
    }

    @JSONField(name = "class_name")
    public void setClassName(String className) {
        this.className = className;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLayout_column() {
        return layout_column;
    }

    public void setLayout_column(String layout_column) {
        this.layout_column = layout_column;
    }

    public String getLayout_row() {
        return layout_row;
    }

    public void setLayout_row(String layout_row) {
        this.layout_row = layout_row;
    }

    /**
     * Null when the section has no data key; the list is returned by reference.
     */
    public List<VideoMainRecommendBean> getData() {
        return data;
    }

    public void setData(List<VideoMainRecommendBean> data) {
        this.data = data;
    }
}
