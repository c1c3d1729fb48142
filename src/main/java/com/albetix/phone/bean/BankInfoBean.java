/*
 * Wraps one list of BankNameBean entries, which stays null until setBank_info is called.
 */
package com.albetix.phone.bean;

import java.util.List;

/** Banks of one region (getBankNameList). */
public class BankInfoBean {
    private List<BankNameBean> bank_info;

    public List<BankNameBean> getBank_info() {
        return bank_info;
    }

    public void setBank_info(List<BankNameBean> bank_info) {
        this.bank_info = bank_info;
    }
}
