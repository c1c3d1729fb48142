/*
 * Bundles a list of VideoBean, an income as a double (0 when absent) and a ReviewStatusCountsBean
 * of review counts; the class has getters only.
 */
package com.albetix.phone.bean;

import java.util.List;

public class MyCreateVideoBean {
    private List<VideoBean> video_list;
    private double income;
    private ReviewStatusCountsBean review_status_counts;

    public List<VideoBean> getVideo_list() {
        return video_list;
    }

    public double getIncome() {
        return income;
    }

    public ReviewStatusCountsBean getReview_status_counts() {
        return review_status_counts;
    }
}
