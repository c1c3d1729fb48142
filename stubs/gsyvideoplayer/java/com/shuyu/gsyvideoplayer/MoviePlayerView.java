// Stand-in for the fork's MoviePlayerView: the long-video player, with a cover image, loading balls, a retry button, a
// full-screen button and a preview strip, built in code.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MoviePlayerView extends StandardGSYVideoPlayer {
    /** Set once the first frame is shown. */
    public boolean isShowedFirstFrame;
    public View ivFullScreen;
    public View ivReTryConnect;
    public View loPreviewing;
    public TextView tvPreviewing;
    public TextView tvPreviewingBuy;
    private ImageView image;
    private View loadBall;

    public MoviePlayerView(Context context) {
        super(context);
    }

    public MoviePlayerView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MoviePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadBall = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loadBall.setVisibility(GONE);
        addView(loadBall, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ivReTryConnect = text(this, null, "重试");
        ivReTryConnect.setVisibility(GONE);
        ((LayoutParams) ivReTryConnect.getLayoutParams()).gravity = Gravity.CENTER;
        ivFullScreen = text(mBottomContainer, null, "全屏");
        LinearLayout preview = new LinearLayout(context);
        tvPreviewing = text(preview, null, "");
        tvPreviewingBuy = text(preview, null, "");
        loPreviewing = preview;
        loPreviewing.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        lp.bottomMargin = (int) (40 * getResources().getDisplayMetrics().density);
        addView(loPreviewing, lp);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        loadBall.setVisibility(state == CURRENT_STATE_PREPAREING ? VISIBLE : GONE);
    }

    @Override
    public void showFirstFrameReadyToPlay() {
        isShowedFirstFrame = true;
        image.setVisibility(GONE);
    }

    public ImageView getImage() {
        return image;
    }

    public View getloading() {
        return mLoadingProgressBar;
    }

    public View getLoad_ball() {
        return loadBall;
    }

    public void loadCoverImage(String url) {
        image.setVisibility(VISIBLE);
        Glide.with(image).load(url).into(image);
    }

    public long getCurrentPosition() {
        return getCurrentPositionWhenPlaying();
    }

    /** Where the next start plays from. */
    public void setProcess(int process) {
        setSeekOnStart(process);
    }

    public void setTimeTotal(String time) {
        mTotalTimeTextView.setText(time);
    }

    public void showBottomBar(boolean show) {
        mBottomContainer.setVisibility(show ? VISIBLE : GONE);
    }

    public void setVideoStatusbarsetVisibility(int visibility) {
        mTopContainer.setVisibility(visibility);
    }

    public void starFullScreen() {
        ((TextView) ivFullScreen).setText("退出全屏");
    }

    public void exitFullScreen() {
        ((TextView) ivFullScreen).setText("全屏");
    }

    public void setShowType(int type) {
        aspectRatio = type;
    }

    public void onPause() {
        onVideoPause();
    }

    public void onResume() {
        onVideoResume();
    }

    /** The stream key and the app's video, pay-dialog callback: used to decrypt and to time the preview, neither of
     * which happens without decoding. */
    public void setCustomHlsKey(byte[] key) {
    }

    public void setVideoBean(Object videoBean) {
    }

    public void setmCallbackShowPayDialog(Object callback) {
    }
}
