/*
 * Pairs a coin amount with a checked flag that callers change through setChecked.
 */
package com.albetix.phone.bean;

public class LiveTimeChargeBean {
    private float mCoin;
    private boolean mChecked;

    public LiveTimeChargeBean() {

    }

    /**
     * The int coin is widened to float, and the flag starts false. For example, new
     * LiveTimeChargeBean(50) gives coin 50.0 and checked false.
     */
    public LiveTimeChargeBean(int coin) {
        mCoin = coin;
    }

    public LiveTimeChargeBean(int coin, boolean checked) {
        mCoin = coin;
        mChecked = checked;
    }

    public float getCoin() {
        return mCoin;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setCoin(float coin) {
        mCoin = coin;
    }
}
