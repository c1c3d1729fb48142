/*
 * Pairs one VideoMainRecommendBean with a list of them; both are fixed at construction and handed
 * out as given.
 */
package com.albetix.phone.bean;

import java.util.ArrayList;
import java.util.List;

public class MainVideoEvent {
    private final VideoMainRecommendBean bean;
    private final List<VideoMainRecommendBean> list;

    /**
     * The list arrives as an ArrayList but is stored as a List by reference, not copied, so later
     * changes to the caller's list show through getList.
     */
    public MainVideoEvent(VideoMainRecommendBean bean, ArrayList<VideoMainRecommendBean> list) {
        this.bean = bean;
        this.list = list;
    }

    public VideoMainRecommendBean getBean() {
        return bean;
    }

    public List<VideoMainRecommendBean> getList() {
        return list;
    }
}
