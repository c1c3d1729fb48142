/*
 * Mutable holder for one guard purchase message from the room socket: the buyer's id and name,
 * votes as text, and the guard count and type as ints.
 */
package com.albetix.phone.bean;

/**
 * 购买守护的socket消息
 */
public class LiveBuyGuardMsgBean {
    private String uid;
    private String userName;
    private String votes;
    /**
     * guardNum and guardType default to 0 when the message lacks them.
     */
    private int guardNum;
    private int guardType;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getVotes() { return votes; }
    public void setVotes(String votes) { this.votes = votes; }
    public int getGuardNum() { return guardNum; }
    public void setGuardNum(int guardNum) { this.guardNum = guardNum; }
    public int getGuardType() { return guardType; }
    public void setGuardType(int guardType) { this.guardType = guardType; }
}
