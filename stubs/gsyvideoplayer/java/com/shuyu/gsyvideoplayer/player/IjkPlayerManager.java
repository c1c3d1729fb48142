// Stand-in for GSYVideoPlayer's IjkPlayerManager: names the ijkplayer engine, which does not exist here.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
