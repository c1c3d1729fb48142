package com.albetix.phone.activity;

/**
 * Host of the old full-screen lottery pages: the betting dialogs and option pages ask it for the
 * lottery type and current issue, hand it the new balance and let it re-lay out its bet frame.
 */
public abstract class LotteryActivity extends AbsActivity {

    public abstract String getLotteryType();

    public abstract String getLotteryIssue();

    public abstract void setMoney(String money);

    /** Lays the bet frame out for an open (true) or closed (false) option panel. */
    public abstract void resetViewFrame(boolean open);
}
