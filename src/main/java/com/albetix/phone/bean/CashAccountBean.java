/*
 * Plain holder of one cash-out account, with getters and setters only and no checks.
 */
package com.albetix.phone.bean;

public class CashAccountBean {
    private String id;
    /**
     * An int, so a missing value reads as 0 and can't be told from an explicit 0; what each value
     * means is decided by callers.
     */
    private int type;
    private String account;
    private String bankName;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
