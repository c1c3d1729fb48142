/*
 * Plain data holder for a server reply, filled and read through its getters and setters.
 */
package com.albetix.phone.http;

import com.alibaba.fastjson.JSONArray;

/** A server reply: {"code":0,"msg":"","info":[...]}; code 0 is success. */
public class JsonBean {
    private int code;
    private String msg;
    /**
     * Defaults to null until setInfo runs, so callers of getInfo must allow for that.
     */
    private JSONArray info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JSONArray getInfo() {
        return info;
    }

    public void setInfo(JSONArray info) {
        this.info = info;
    }
}
