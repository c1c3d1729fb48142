package com.albetix.phone.bean;

/**
 * Holds the totals block of a bet record page.
 */
public class LotteryRecordPageBean {

    public static class TotalBean {
    }
}
