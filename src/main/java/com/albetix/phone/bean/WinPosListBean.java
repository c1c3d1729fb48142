package com.albetix.phone.bean;

import java.util.List;

/**
 * A winning line of a slot spin: the cell positions (0-8, row by row) it runs through.
 */
public class WinPosListBean {
    private List<Integer> pos;

    public List<Integer> getPos() {
        return pos;
    }

    public void setPos(List<Integer> pos) {
        this.pos = pos;
    }
}
