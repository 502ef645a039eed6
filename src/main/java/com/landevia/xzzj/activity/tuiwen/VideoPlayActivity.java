/*
 * Plays one example video. start puts the example bean into the intent, initView reads it back and
 * starts playback, and the lifecycle hooks pause the player in the background and release it on
 * destroy.
 */
package com.landevia.xzzj.activity.tuiwen;

import android.content.Context;
import android.content.Intent;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.InspirationExampleBean;

/**
 * Plays an inspiration example's video full screen.
 */
public class VideoPlayActivity extends BaseActivity {
    private SampleCoverVideo videoPlayer;

    public static void start(Context context, InspirationExampleBean bean) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // The bean travels as a Serializable extra under "key", and initView reads it back by the
        // same key.
        intent.putExtra("key", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        // The cast assumes the activity was opened through start, so the extra holds an
        // InspirationExampleBean.
        InspirationExampleBean bean = (InspirationExampleBean) getIntent().getSerializableExtra("key");
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.getBackButton().setOnClickListener(v -> finish());
        videoPlayer.setUp(bean.getResource_url(), bean.getResource_name());
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the screen is hidden.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources. The field is set in initView, and this relies on that
        // having run.
        videoPlayer.release();
    }
}
