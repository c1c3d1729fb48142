// Stand-in for OkGo 3.x transfer progress (com.lzy.okgo.model.Progress).
package com.lzy.okgo.model;

public class Progress {
    /** Share of the body written so far, 0 to 1. */
    public float fraction;
}
