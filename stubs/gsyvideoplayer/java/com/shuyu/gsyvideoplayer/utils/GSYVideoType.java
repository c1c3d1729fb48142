// Stand-in for GSYVideoPlayer's GSYVideoType: the global decoder, render and scaling settings; nothing is decoded or rendered.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_FULL = 4;

    public static void setShowType(int type) {
    }

    public static void setRenderType(int type) {
    }

    public static void disableMediaCodec() {
    }

    public static void enableMediaCodecTexture() {
    }
}
