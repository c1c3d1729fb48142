package com.albetix.phone.dialog;

import com.alibaba.fastjson.JSONObject;

/**
 * A betting screen as the bet confirm dialog sees it: its lottery type, its round data and where
 * the new balance goes after a bet.
 */
public interface SubLotteryInterface {

    String getType();

    JSONObject getData();

    void onMoneyChange(String money);
}
