/*
 * Adapts a static comparison on CenterLotteryBaseActivity to the raw Comparator interface by
 * casting both arguments to JSONObject, so any other argument type throws ClassCastException.
 */
package com.albetix.phone.activity;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

public final class CenterLotteryBaseActivityJsonIssueComparator implements Comparator {
    public CenterLotteryBaseActivityJsonIssueComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return CenterLotteryBaseActivity.$r8$lambda$mDt0kPR_cyi3zSdul952qkkKwrs((JSONObject) obj, (JSONObject) obj2);
    }
}
