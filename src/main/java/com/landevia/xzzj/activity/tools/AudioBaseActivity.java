/*
 * Shared base for the audio screens: it owns an optional MediaPlayer, a custom toast reused for
 * success and warning messages, a Handler that shows text toasts from messages, and helpers for
 * opening activities and switching the translucent status bar. startPlay resets and configures the
 * player and prepares it asynchronously, and onPrepared then starts it. onError and onDestroy
 * release the player and null the field, so the next startPlay builds a fresh one. onDestroy also
 * empties the temporary directory named by CommonConfig.
 */
package com.landevia.xzzj.activity.tools;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class AudioBaseActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    MediaPlayer mediaPlayer;
    ArrayList<Media> selectedMedia;
    private static final int MSG_TOAST = 1;
    /**
     * Shows a long toast whose text is the message's obj String when what is MSG_TOAST. Returning
     * false lets the Handler's own handleMessage run afterwards.
     */
    private Handler toastHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TOAST) {
                Toast.makeText(AudioBaseActivity.this, (String) msg.obj, Toast.LENGTH_LONG)
                        .show();
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_base;
    }

    @Override
    protected void initView() {
        mediaPlayer = new MediaPlayer();
    }

    protected boolean playing = false;
    protected boolean prepared = false;
    protected boolean completed = false;

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Stops and frees the player only while it is playing; onDestroy releases a paused or idle
     * player separately.
     */
    public void releasePlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Null extras give a plain Intent for the given class.
     */
    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            default:
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }


    /**
     * The player is created on demand, and reset() returns it to the idle state so a new data
     * source can be set. prepareAsync keeps preparation off the calling thread, and onPrepared
     * starts playback once it is ready.
     */
    protected void startPlay(String url) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(this);
            // The stream type must be set before preparing, which is why it comes ahead of
            // prepareAsync.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setDataSource(url); // 设置数据源
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs on every destroy of any subclass, emptying the shared temporary directory.
        FileUtil.delAllFile(CommonConfig.getTmpPath());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onPlaybackReset() {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    protected String inputAudioPath;
    protected String mTitle;
    protected String mType;
    protected ProgressDialog progressDialog;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
    }

    private TextView toastText;
    private ImageView toastIcon;
    private Toast toast;

    /**
     * The custom toast is inflated once and shared with showWarningToast; each call only swaps the
     * icon and text. It is centred and offset vertically by -100dp converted to pixels.
     */
    protected void showSuccessToast(String tip) {
        if (toast == null) {
            toast = new Toast(this);
            View view = LayoutInflater.from(this).inflate(R.layout.smssdk_error_toast_layout, null);
            toastText = view.findViewById(R.id.tvToast);
            toast.setView(view);
            toastIcon = view.findViewById(R.id.img_toast);
            toast.setGravity(Gravity.CENTER, 0, Utils.dip2px(this, -100));
        }
        toastIcon.setBackgroundResource(R.mipmap.toast_success);
        toastText.setText(tip);
        toast.show();
    }

    protected void showWarningToast(String tip) {
        if (toast == null) {
            toast = new Toast(this);
            View view = LayoutInflater.from(this).inflate(R.layout.smssdk_error_toast_layout, null);
            toastText = view.findViewById(R.id.tvToast);
            toast.setView(view);
            toastIcon = view.findViewById(R.id.img_toast);
            toast.setGravity(Gravity.CENTER, 0, Utils.dip2px(this, -100));
        }
        toastIcon.setBackgroundResource(R.mipmap.warning);
        toastText.setText(tip);
        toast.show();
    }

    /**
     * Undoes initImmersionBar by removing the translucent status bar flag.
     */
    protected void clearTranslucentStatus() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initImmersionBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void setTitleAndView(String title) {
        ((TextView) findViewById(R.id.m_title_tv)).setText(title);
        super.setTitleAndView(title);
    }
}
