/*
 * Holds one page of bet records: a start/end time range as strings, lists of status entries,
 * lottery entries and BetRecordBean2 rows, and a totals object. The class only stores and returns
 * these references. Each list is kept as the same instance that was set, and any list left unset
 * reads as null.
 */
package com.albetix.phone.bean;

import java.util.List;

public class LotteryRecordPageBean2 {

    private String startTime;
    private String endTime;
    private List<LotteryStatusInfoBean> statusInfo;
    private List<LotteryInfoBean> lotterysInfo;
    /**
     * The page rows. Their element type is BetRecordBean2, while the totals type below is taken
     * from LotteryRecordPageBean.
     */
    private List<BetRecordBean2> list;
    /**
     * Reuses the TotalBean type nested in LotteryRecordPageBean, so both page types share one
     * totals shape.
     */
    private LotteryRecordPageBean.TotalBean total;

    public String getEndTime() {
        return endTime;
    }

    public List<BetRecordBean2> getList() {
        return list;
    }

    public List<LotteryInfoBean> getLotterysInfo() {
        return lotterysInfo;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<LotteryStatusInfoBean> getStatusInfo() {
        return statusInfo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setList(List<BetRecordBean2> list) {
        this.list = list;
    }

    public void setLotterysInfo(List<LotteryInfoBean> lotterysInfo) {
        this.lotterysInfo = lotterysInfo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatusInfo(List<LotteryStatusInfoBean> statusInfo) {
        this.statusInfo = statusInfo;
    }

    public LotteryRecordPageBean.TotalBean getTotal() {
        return total;
    }

    public void setTotal(LotteryRecordPageBean.TotalBean total) {
        this.total = total;
    }

}
