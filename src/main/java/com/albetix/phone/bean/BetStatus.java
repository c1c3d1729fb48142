package com.albetix.phone.bean;

/**
 * Posted on the EventBus when a betting sheet opens ("0") and closes ("1").
 */
public class BetStatus {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
