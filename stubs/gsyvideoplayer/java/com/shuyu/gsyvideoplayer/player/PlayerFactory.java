// Stand-in for GSYVideoPlayer's PlayerFactory: the engine choice; every manager here plays without an engine.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    public static void setPlayManager(Class<?> playManager) {
    }
}
