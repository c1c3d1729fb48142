/*
 * Holds three int counters, pending, approved and rejected. Each defaults to 0 when absent and can
 * be changed with its setter. The class keeps no total, so callers add the three themselves.
 */
package com.albetix.phone.bean;

/** Counts of my videos by review state. */
public class ReviewStatusCountsBean {
    private int pending;
    private int approved;
    private int rejected;

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public int getRejected() {
        return rejected;
    }

    public void setRejected(int rejected) {
        this.rejected = rejected;
    }
}
