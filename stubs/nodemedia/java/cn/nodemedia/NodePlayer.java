// Stand-in for NodeMediaClient's NodePlayer: keeps what the app sets, prints the URL it starts and reports events; decodes nothing.
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;

public class NodePlayer {
    public interface OnNodePlayerEventListener {
        void onEventCallback(NodePlayer player, int event, String msg);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnNodePlayerEventListener listener;
    private TextureView textureView;
    private String url;
    private boolean paused;
    private long position;

    public NodePlayer(Context context, String licence) {
        this.context = context;
    }

    public void setOnNodePlayerEventListener(OnNodePlayerEventListener listener) {
        this.listener = listener;
    }

    public void attachView(ViewGroup group) {
        textureView = new TextureView(context);
        group.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void detachView() {
        if (textureView != null && textureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = null;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /** Prints the URL; reports connecting (1000), connected (1001) and the first video frame (1104). */
    public void start(String url) {
        System.out.println("[stand-in] player: " + url);
        this.url = url;
        paused = false;
        position = 0;
        event(1000, "connecting");
        event(1001, "connected");
        event(1104, "video info");
    }

    /** Reports stopped (1004). */
    public void stop() {
        if (url == null) return;
        url = null;
        paused = false;
        event(1004, "stopped");
    }

    private void event(int code, String msg) {
        main.post(() -> {
            if (listener != null) listener.onEventCallback(this, code, msg);
        });
    }

    public void pause(boolean pause) {
        paused = pause;
    }

    public boolean isPause() {
        return paused;
    }

    /** Live streams only: no duration is known, so nothing is video on demand. */
    public boolean isVod() {
        return getDuration() > 0;
    }

    public long getDuration() {
        return 0;
    }

    /**
     * This stays at 0 or the last seek value because nothing plays. The library's position moves
     * on with playback.
     */
    public long getCurrentPosition() {
        return position;
    }

    public long getBufferPosition() {
        return position;
    }

    /**
     * This only stores the value that getCurrentPosition returns. No stream is moved.
     */
    public void seek(long position) {
        this.position = position;
    }

    public void resizeVideoSurface() {
        if (textureView != null) textureView.requestLayout();
    }

    /** Decoder, surface and crypto settings: nothing to decode, so nothing to apply. */
    public void setVolume(float volume) {
    }

    public void setCryptoKey(String cryptoKey) {
    }

    public void setBufferTime(int bufferTime) {
    }

    public void setScaleMode(int scaleMode) {
    }

    public void setHWAccelEnable(boolean enable) {
    }
}
