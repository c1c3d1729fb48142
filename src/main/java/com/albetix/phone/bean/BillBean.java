/*
 * Plain holder of one account change row. Every field, including times and coin amounts, is a
 * string, so any sorting or arithmetic needs parsing first.
 */
package com.albetix.phone.bean;

/** One account change row. */
public class BillBean {
    private String desc;
    private String addtime;
    private String tonickname;
    /**
     * totalcoin and after_coin are both text; nothing here checks that one follows from the other.
     */
    private String totalcoin;
    private String after_coin;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTonickname() {
        return tonickname;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }

    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }

    public String getAfter_coin() {
        return after_coin;
    }

    public void setAfter_coin(String after_coin) {
        this.after_coin = after_coin;
    }
}
