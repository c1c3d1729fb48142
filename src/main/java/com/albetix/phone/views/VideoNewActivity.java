package com.albetix.phone.views;

import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;

/**
 * Screen that a short video is moved into when it plays full screen (MainActivity's
 * fullScreenVideoView); back returns it to the list.
 */
public class VideoNewActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void main() {
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
    }
}
