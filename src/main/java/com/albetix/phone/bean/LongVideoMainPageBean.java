package com.albetix.phone.bean;

import java.util.List;

/**
 * The long-video tab: its top categories.
 */
public class LongVideoMainPageBean {
    private List<TopCateBean> cateList;

    public List<TopCateBean> getCateList() {
        return cateList;
    }
}
