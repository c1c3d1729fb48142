/*
 * Holds the anchor's guard count and the current user's own guard type, both ints that default to
 * 0.
 */
package com.albetix.phone.bean;

/**
 * 主播守护信息
 */
public class LiveGuardInfo {
    private int guardNum;
    private int myGuardType;

    public int getGuardNum() { return guardNum; }
    public void setGuardNum(int guardNum) { this.guardNum = guardNum; }
    public int getMyGuardType() { return myGuardType; }
    public void setMyGuardType(int myGuardType) { this.myGuardType = myGuardType; }
}
