package com.albetix.phone.bean;

/**
 * An entry of the lottery list that comes with a bet record page.
 */
public class LotteryInfoBean {
}
