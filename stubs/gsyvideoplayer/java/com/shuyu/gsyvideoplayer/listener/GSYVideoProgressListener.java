// Stand-in for GSYVideoPlayer's GSYVideoProgressListener: progress ticks of a player view.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
