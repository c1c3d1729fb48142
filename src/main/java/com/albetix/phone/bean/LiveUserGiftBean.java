/*
 * Extends UserBean with a VIP type, a guard type and a contribution. The two ints are bound to the
 * snake_case keys vip_type and guard_type through fastjson annotations on both accessors, while
 * contribution maps by its own name.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 直播间观众（观众列表、进场消息）
 */
public class LiveUserGiftBean extends UserBean {
    private int vipType;
    private int guardType;
    private String contribution;

    @JSONField(name = "vip_type")
    public int getVipType() { return vipType; }
    @JSONField(name = "vip_type")
    public void setVipType(int vipType) { this.vipType = vipType; }
    @JSONField(name = "guard_type")
    public int getGuardType() { return guardType; }
    @JSONField(name = "guard_type")
    public void setGuardType(int guardType) { this.guardType = guardType; }
    /** 对主播的贡献（送礼花费） */
    public String getContribution() { return contribution; }
    /**
     * contribution is text and is null when the key is absent.
     */
    public void setContribution(String contribution) { this.contribution = contribution; }
}
