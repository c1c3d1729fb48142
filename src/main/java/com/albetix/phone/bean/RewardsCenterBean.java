/*
 * Serializable description of a task: display text, status, action text and targets, a timer, a
 * current/total progress and its reward details. Only reward_details has a setter, so the details
 * can be replaced after the task is built while every other field stays as parsed.
 */
package com.albetix.phone.bean;

import java.io.Serializable;

/** A reward-centre task: status in_progress or completed. */
public class RewardsCenterBean implements Serializable {
    private String id;
    private String title;
    private String icon;
    private String description;
    /**
     * Plain string that callers compare; values other than the two listed are not rejected here.
     */
    private String status;
    /**
     * action_url, btn_jump and cell_jump are separate targets; the class does not choose between
     * them.
     */
    private String action_url;
    private String action_text;
    private String btn_jump;
    private String cell_jump;
    /**
     * The timer is kept as text, not as a number.
     */
    private String timer;
    private ProgressBean progress;
    private RewardDetailBean reward_details;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getAction_url() {
        return action_url;
    }

    public String getAction_text() {
        return action_text;
    }

    public String getBtn_jump() {
        return btn_jump;
    }

    public String getCell_jump() {
        return cell_jump;
    }

    public String getTimer() {
        return timer;
    }

    public ProgressBean getProgress() {
        return progress;
    }

    public RewardDetailBean getReward_details() {
        return reward_details;
    }

    public void setReward_details(RewardDetailBean reward_details) {
        this.reward_details = reward_details;
    }

    /**
     * Both counts default to 0. A caller computing a percentage must handle total 0: 3 of 5 in int
     * math gives 3*100/5 = 60, but 0/0 throws ArithmeticException.
     */
    public static class ProgressBean implements Serializable {
        private int current;
        private int total;

        public int getCurrent() {
            return current;
        }

        public int getTotal() {
            return total;
        }
    }
}
