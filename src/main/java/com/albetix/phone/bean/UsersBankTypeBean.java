/*
 * Maps one bank type to a title, an account-type number and an optional config object, whose only
 * content here is a list of quick amounts; nothing is derived or validated.
 */
package com.albetix.phone.bean;

import java.util.List;

/** A bank type of a withdrawal method; num is the account type. */
public class UsersBankTypeBean {
    private String title;
    private String num;
    /**
     * Null when the source gives no config, so check getNo_withdrawcharge_config before calling
     * getQuick_amount.
     */
    private NoWithdrawchargeConfigBean no_withdrawcharge_config;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public NoWithdrawchargeConfigBean getNo_withdrawcharge_config() {
        return no_withdrawcharge_config;
    }

    public void setNo_withdrawcharge_config(NoWithdrawchargeConfigBean no_withdrawcharge_config) {
        this.no_withdrawcharge_config = no_withdrawcharge_config;
    }

    public static class NoWithdrawchargeConfigBean {
        /**
         * The list is stored and returned as the same reference, so edits made through the getter
         * change this bean.
         */
        private List<QuickAmountBean> quick_amount;

        public List<QuickAmountBean> getQuick_amount() {
            return quick_amount;
        }

        public void setQuick_amount(List<QuickAmountBean> quick_amount) {
            this.quick_amount = quick_amount;
        }
    }
}
