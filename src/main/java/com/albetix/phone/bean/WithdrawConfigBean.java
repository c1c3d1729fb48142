/*
 * Pairs one withdrawal method with the list of bank types offered under it. Both are plain
 * references that the setters store and the getters return as they are, so changing the returned
 * list changes this bean's list.
 */
package com.albetix.phone.bean;

import java.util.List;

/** A withdrawal method and its bank types. */
public class WithdrawConfigBean {
    private WithdrawalBigTypeBean withdrawal_big_type;
    private List<UsersBankTypeBean> users_bank_types;

    public WithdrawalBigTypeBean getWithdrawal_big_type() {
        return withdrawal_big_type;
    }

    public void setWithdrawal_big_type(WithdrawalBigTypeBean withdrawal_big_type) {
        this.withdrawal_big_type = withdrawal_big_type;
    }

    public List<UsersBankTypeBean> getUsers_bank_types() {
        return users_bank_types;
    }

    public void setUsers_bank_types(List<UsersBankTypeBean> users_bank_types) {
        this.users_bank_types = users_bank_types;
    }
}
