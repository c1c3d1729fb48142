// Stand-in for GSYVideoPlayer's GSYVideoBaseManager: a video manager without an engine; it keeps the source, playing state,
// position (moving on with the clock while playing) and mute, prints the URL when it first plays it, and reports prepared, first frame (info 3), seek done and open errors (-10000, empty URL) on the main thread.
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.Map;

public class GSYVideoBaseManager implements GSYVideoViewBridge {
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_ERROR_OPEN = -10000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private String url;
    private boolean playing;
    private boolean rendered;
    private long position;
    private long startedAt;
    private boolean needMute;

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    @Override
    public void prepare(String url, Map<String, String> header) {
        this.url = url;
        playing = false;
        rendered = false;
        position = 0;
        // Reports prepared on the next main-thread turn without loading anything, whereas the
        // library's manager reports it only once its player engine has opened the source.
        main.post(() -> {
            if (listener == null || !TextUtils.equals(url, this.url)) return;
            if (TextUtils.isEmpty(url)) listener.onError(MEDIA_ERROR_OPEN, 0);
            else listener.onPrepared();
        });
    }

    @Override
    public void start() {
        if (TextUtils.isEmpty(url)) return;
        if (!playing) startedAt = SystemClock.uptimeMillis();
        playing = true;
        if (rendered) return;
        rendered = true;
        System.out.println("[stand-in] player: " + url);
        main.post(() -> {
            if (listener != null) listener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
        });
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public void seekTo(long position) {
        this.position = Math.max(0, position);
        startedAt = SystemClock.uptimeMillis();
        main.post(() -> {
            if (listener != null) listener.onSeekComplete();
        });
    }

    @Override
    public long getCurrentPosition() {
        // The position is clock time since start added to the saved position, not a decoder's
        // report; unlike the library, it never stops at an end, because nothing here reports
        // completion.
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    /** No media is read, so no duration is known. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void releaseMediaPlayer() {
        url = null;
        playing = false;
        position = 0;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }
}
