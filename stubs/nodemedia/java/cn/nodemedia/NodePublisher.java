// Stand-in for NodeMediaClient's NodePublisher: prints the URL it publishes to, reports preview and publish start and stop; no camera, encoder or network.
package cn.nodemedia;

import android.content.Context;
import android.text.TextUtils;

public class NodePublisher {
    private NodePublisherDelegate delegate;
    private NodePublisherVideoTextureDelegate textureDelegate;
    private String outputUrl;
    private boolean previewing;
    private boolean publishing;

    public NodePublisher(Context context, String licence) {
    }

    public void setNodePublisherDelegate(NodePublisherDelegate delegate) {
        this.delegate = delegate;
    }

    public void setNodePublisherVideoTextureDelegate(NodePublisherVideoTextureDelegate delegate) {
        textureDelegate = delegate;
    }

    public void setOutputUrl(String url) {
        outputUrl = url;
    }

    /**
     * The view, camera id and mirroring are ignored here, so nothing is shown in the view. The
     * library shows that camera's preview in it.
     */
    public void setCameraPreview(NodeCameraView view, int cameraId, boolean frontMirror) {
    }

    /** Reports the preview's texture as created. */
    public void startPreview() {
        if (previewing) return;
        previewing = true;
        if (textureDelegate != null) textureDelegate.onCreateTextureCallback(this);
    }

    public void stopPreview() {
        if (!previewing) return;
        previewing = false;
        if (textureDelegate != null) textureDelegate.onDestroyTextureCallback(this);
    }

    /** Prints the output URL; reports connecting (2000), then published (2001), or failed (2002) without an output URL. */
    public void start() {
        System.out.println("[stand-in] pusher: " + outputUrl);
        event(2000, "connecting");
        publishing = !TextUtils.isEmpty(outputUrl);
        event(publishing ? 2001 : 2002, publishing ? "published" : "no output url");
    }

    /** Reports stopped (2004) when publishing. */
    public void stop() {
        if (!publishing) return;
        publishing = false;
        event(2004, "stopped");
    }

    private void event(int code, String msg) {
        if (delegate != null) delegate.onEventCallback(this, code, msg);
    }

    public void release() {
        stop();
        stopPreview();
    }

    public void OnDestroy() {
        release();
        delegate = null;
        textureDelegate = null;
    }

    public void switchCamera() {
    }

    public void setFlashEnable(boolean enable) {
    }

    public void setAudioParam(int bitrate, int profile, int sampleRate) {
    }

    public void setVideoParam(int preset, int fps, int bitrate, int profile, boolean frontMirror) {
    }

    public void setDynamicRateEnable(boolean enable) {
    }

    public void setDenoiseEnable(boolean enable) {
    }

    public void setKeyFrameInterval(int seconds) {
    }

    public void setHwEnable(boolean enable) {
    }

    public void setCryptoKey(String key) {
    }
}
