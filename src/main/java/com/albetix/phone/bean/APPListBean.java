/*
 * Plain data holder; getContentEdit falls back from the edit text to the saved info and then to an
 * empty string, so it never returns null.
 */
package com.albetix.phone.bean;

/**
 * 主播名片的一项联系方式（应用名、图标、内容）
 */
public class APPListBean {
    private String id;
    private String app_name;
    private String icon;
    private String info;
    /**
     * null means nothing has been edited yet.
     */
    private String contentEdit;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getApp_name() { return app_name; }
    public void setApp_name(String app_name) { this.app_name = app_name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    /** 编辑框中的内容，未编辑时为已保存的内容 */
    public String getContentEdit() { return contentEdit != null ? contentEdit : (info != null ? info : ""); }
    public void setContentEdit(String contentEdit) { this.contentEdit = contentEdit; }
}
