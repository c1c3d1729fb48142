package com.albetix.phone.bean;

/**
 * An entry of the status list that comes with a bet record page.
 */
public class LotteryStatusInfoBean {
}
