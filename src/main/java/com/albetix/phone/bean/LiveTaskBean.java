/*
 * Mutable holder for one live task: its id, title, progress text, task type and whether its reward
 * can be claimed.
 */
package com.albetix.phone.bean;

/**
 * 直播任务
 */
public class LiveTaskBean {
    private String id;
    private String title;
    /**
     * process is free text, so any numeric progress must be parsed from it by the caller.
     */
    private String process;
    private String task_type;
    /**
     * can_get is a primitive boolean, so a missing key reads as not claimable.
     */
    private boolean can_get;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getProcess() { return process; }
    public void setProcess(String process) { this.process = process; }
    public String getTask_type() { return task_type; }
    public void setTask_type(String task_type) { this.task_type = task_type; }
    public boolean isCan_get() { return can_get; }
    public void setCan_get(boolean can_get) { this.can_get = can_get; }
}
