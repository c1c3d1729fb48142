/*
 * Both lists use ToyListBean, so toys and commands are read with one element type; none of the
 * fields has a setter, so they stay null unless the parser fills them.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * 玩具/指令列表（Gson 解析，字段名即接口键名）
 */
public class ControlCommandBean {
    private String coin;
    private List<ToyListBean> toylist;
    private List<ToyListBean> cmd_list;

    public String getCoin() { return coin; }
    public List<ToyListBean> getToylist() { return toylist; }
    public List<ToyListBean> getCmd_list() { return cmd_list; }
}
