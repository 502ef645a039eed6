/*
 * Shows a bottom-anchored dialog where the user picks a section of a music track on a waveform,
 * previews it, and then either keeps the whole track or cuts the chosen section. setMusicInfo must
 * be called before the dialog is first shown, because onCreate reads musicInfo. setMusicPlayer
 * must also be set, because closing with a choice reports through musicPlayer. Preview goes
 * through the static AudioPlayer, and one Handler drives two self-rescheduling chains: a 200 ms
 * progress refresh and a one-second tick that releases the player once the selected length has
 * elapsed. Dragging the waveform handles updates the second-based range, marks hasCut and restarts
 * the preview; OK then cuts through MediaTaskFactory or saves the original path.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.BooleanCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.download.DownloadTask;
import com.landevia.xzzj.data.AudioPlayer;
import com.landevia.xzzj.media.MediaTaskFactory;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.widget.WaveCutView;
import com.landevia.xzzj.utils.AppLogger;

import java.io.File;

public class MusicCutDialog extends Dialog implements DialogInterface.OnDismissListener,
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        FailableCallback,
        WaveCutView.DragListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    WaveCutView cutView;
    RelativeLayout rootLayout;
    ImageView playButton;
    TextView okButton;
    /**
     * Stays false until the waveform handles are first dragged; it decides whether OK cuts the
     * file or keeps the full track, and it is the value passed to musicPlayer.onChanged.
     */
    private boolean hasCut = false;
    SeekBar progressBar;
    TextView playDurText;
    TextView totalDurText;
    TextView infoText;
    /**
     * Selection length in whole seconds, kept as a decimal string because it goes to cutMusic
     * unchanged and is read back with Integer.parseInt by the tick and the seek handler.
     */
    String durationSeconds;
    /**
     * Selection bounds in whole seconds, truncated from milliseconds.
     */
    int startSeconds;
    int endSeconds;
    BooleanCallback musicPlayer;
    /**
     * File the preview plays, chosen in initArgs from the music type.
     */
    String musicPath;
    DownloadTask musicInfo;
    /**
     * Selection start formatted by DateUtils; it is set only in onRangeChanged, the same place
     * that sets hasCut, so the cut path never sees it unset.
     */
    String startText;
    boolean isPlaying = false;
    Context context;
    RelativeLayout loadingLayout;
    ImageView loadingImage;
    /**
     * What-code for the progress refresh; the one-second tick uses the literal 2000.
     */
    private static final int MSG_PROGRESS = 0x02;
    /**
     * Seconds counted by the tick since playback began, or taken from the seek bar after a drag.
     */
    int elapsedSeconds;

    /**
     * 消息Handler相关
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    updateProgress();
                    break;
                case 2000: // 每秒计时
                    onTimerTick();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public MusicCutDialog(Context context) {
        super(context, R.style.DialogStyle);
        // Kept for toasts, the loading animation and copying the bundled raw file.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_music_cut);
        Window window = getWindow(); //得到对话框的窗口．
        if (window != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle); //设置窗口弹出动画
            window.setGravity(Gravity.BOTTOM);
        }
        // Runs after setContentView, because the findViewById lookups need the inflated layout.
        initArgs();
    }

    private void initArgs() {
        rootLayout = findViewById(R.id.m_root_rl);
        cutView = findViewById(R.id.m_cut_view);
        playButton = findViewById(R.id.m_play_iv);
        okButton = findViewById(R.id.ok);
        progressBar = findViewById(R.id.dur_bar);
        playDurText = findViewById(R.id.play_dur);
        totalDurText = findViewById(R.id.total_dur);
        infoText = findViewById(R.id.txt_info);
        loadingImage = findViewById(R.id.imageView);
        loadingLayout = findViewById(R.id.load);
        progressBar.setOnSeekBarChangeListener(this);
        // With no music set, shows a toast and dismisses before any click or drag listener is
        // attached.
        if (musicInfo == null) {
            ToastUtils.show(context, "音乐异常，请退出重试!");
            dismiss();
            return;
        }
        // Raw plays the bundled copy in the music folder; Store adds ".mp3" when the path does not
        // end in "mp3", so "dir/song" becomes "dir/song.mp3"; Local uses the path unchanged.
        switch (musicInfo.type) {
            case Raw:
                musicPath = CommonConfig.getMusicPath()+"diamond.mp3";
                break;
            case Store:
                if(musicInfo.path.endsWith("mp3"))
                    musicPath = musicInfo.path;
                else
                    musicPath = musicInfo.path + ".mp3";
                break;
            case Local:
                musicPath = musicInfo.path;
                break;
            default:
                break;
        }
        startSeconds = 0;
        int totalDuration;
        // When interval is 0, the length comes from the track's own file. Otherwise it comes from
        // the bundled diamond.mp3, which is first copied from raw resources if it is not yet in
        // the music folder.
        if (musicInfo.interval == 0) {
            //文件路径可能不带 .mp3 后缀
            if(musicInfo.path.endsWith("mp3")){
                totalDuration = (int) AudioPlayer.getDuration(musicInfo.path).longValue();
            }else{
                totalDuration = (int) AudioPlayer.getDuration(musicInfo.path + ".mp3").longValue();
            }
            cutView.setTotalDur(totalDuration);
        } else {
            File file = new File(CommonConfig.getMusicPath()+"diamond.mp3");
            if (!file.exists()){
                FileUtil.copyFilesFromRaw(context, R.raw.diamond, "diamond.mp3", CommonConfig.getMusicPath());
            }
            totalDuration = (int) AudioPlayer.getDuration(CommonConfig.getMusicPath()+"diamond.mp3").longValue();
            cutView.setTotalDur(totalDuration);
        }
        // Durations arrive in milliseconds and are truncated to seconds, e.g. 185400 ms gives
        // endSeconds 185 and durationSeconds "185".
        endSeconds = totalDuration / 1000;
        durationSeconds = endSeconds - startSeconds + "";

        AppLogger.log("startTime = " + startSeconds + ";end = " + endSeconds);

        CommonSetting.instance().setBackgroundMusicName(musicInfo.name);
        totalDurText.setText(DateUtils.formatTime(totalDuration));
        cutView.setDragListener(this);
        okButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Registering a listener makes the panel clickable; its id matches no case in onClick, so
        // its taps only reach the default branch and the tracking call.
        findViewById(R.id.m_bottom_ll).setOnClickListener(this);
        AppLogger.log(new Gson().toJson(musicInfo));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops pending progress and tick messages before the shared player is released.
        handler.removeCallbacksAndMessages(null);
        AudioPlayer.releasePlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the root layout keeps the full, uncut track, reports false and closes.
            case R.id.m_root_rl:
                CommonSetting.instance().setBackgroundMusicPath(musicInfo.name + ";" + musicInfo.path);
                musicPlayer.onChanged(false);
                handler.removeCallbacksAndMessages(null);
                AudioPlayer.releasePlayer();
                dismiss();
                break;
            case R.id.m_play_iv:
                // Pausing clears the message chains so the ticks stop too. Resuming goes through
                // playMusic, whose prepared callback seeks to startSeconds, so playback restarts
                // at the selection start.
                if (isPlaying) {
                    isPlaying = false;
                    playButton.setImageResource(R.mipmap.btn_play_black);
                    handler.removeCallbacksAndMessages(null);
                    AudioPlayer.pause();
                } else{
                    isPlaying = true;
                    playButton.setImageResource(R.mipmap.btn_pause_black);
                    playMusic();
                }
                break;
            case R.id.ok:
                // A cut reads the same type-based file as initArgs and passes this dialog as
                // callback, so a failure shows as a toast.
                if (hasCut) {
                    switch (musicInfo.type) {
                        case Raw:
                            cutMusic(CommonConfig.getMusicPath()+"diamond.mp3",  startText, durationSeconds, this);
                            break;
                        case Local:
                            cutMusic(musicInfo.path, startText, durationSeconds, this);
                            break;
                        case Store:
                            if(musicInfo.path.endsWith("mp3"))
                                cutMusic(musicInfo.path, startText, durationSeconds, this);
                            else
                                cutMusic(musicInfo.path + ".mp3", startText, durationSeconds, this);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Without a drag, the original name and path are saved and false is reported.
                    CommonSetting.instance().setBackgroundMusicPath(musicInfo.name + ";" + musicInfo.path);
                    musicPlayer.onChanged(hasCut);
                    handler.removeCallbacksAndMessages(null);
                    AudioPlayer.releasePlayer();
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Every click, matched or not, is reported to tracking with its view.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    /**
     * 开始播放文件
     *
     * @param player 音频播放器
     */
    private void startPlayback(final MediaPlayer player) {
        // 当前允许播放，那么我们开始播放对应的内容
        isPlaying = true;
        // Clears old messages before scheduling new ones, so a second prepare cannot start a
        // duplicate chain.
        handler.removeCallbacksAndMessages(null);
        elapsedSeconds = 0;
        playButton.setImageResource(R.mipmap.btn_pause_black);
        // 开始播放初始化动作
        // seek 到开始位置
        AudioPlayer.seekAndPlay(startSeconds * 1000);

        // 更新 UI
        Message message = handler.obtainMessage(MSG_PROGRESS);
        handler.sendMessageDelayed(message, 200);

        // Seek bar units are seconds from the selection start: a 30 to 75 s selection gives max
        // 45.
        progressBar.setMax(endSeconds - startSeconds);

        // The first tick fires one second after playback starts.
        handler.sendEmptyMessageDelayed(2000, 1000);

        AppLogger.log("startTime = " + startSeconds + ";end = " + endSeconds);
        totalDurText.setText(DateUtils.formatTime(endSeconds * 1000));
    }

    /**
     * 更新进度条
     */
    private void updateProgress() {
        // The chain reschedules only while the player is not idle, so it ends by itself once
        // playback is released.
        if (!AudioPlayer.isIdle()) {
            playDurText.setText(DateUtils.formatTime(AudioPlayer.getPosition()));


            // Position in ms goes to seconds relative to the start: 52300 ms with start 30 gives
            // progress 22.
            progressBar.setProgress(AudioPlayer.getPosition() / 1000 - startSeconds);

            Message message = handler.obtainMessage(MSG_PROGRESS);
            handler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * 显示加载动画
     */
    private void showLoadingAnim() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        anim.start();
        loadingImage.startAnimation(anim);
    }

    /**
     * 播放结束时
     *
     * @param player 音频播放器
     */
    private void resetPlayback(MediaPlayer player) {
        isPlaying = false;
        playButton.setImageResource(R.mipmap.btn_play_black);
        // Reset 动作
        // 进度条，停止
        progressBar.setProgress(0);

        // 游标跳头
        playDurText.setText(DateUtils.formatTime(startSeconds));
        // The total label is reset to the player's current duration, then the player is released.
        String formatMillisecWithoutHours = DateUtils.formatTime(AudioPlayer.getCurrentDuration());
        AppLogger.log("startTime = " + startSeconds + ";formatMillisecWithoutHours = " + formatMillisecWithoutHours);
        totalDurText.setText(formatMillisecWithoutHours);
        AudioPlayer.releasePlayer();
    }

    /**
     * 时间处理
     */

    private void onTimerTick() {
        elapsedSeconds++;
        // Ticks continue while fewer than durationSeconds have passed. With "45", the 45th tick
        // releases the player, which ends the preview at the selection end.
        if (elapsedSeconds < Integer.parseInt(durationSeconds)) {
            handler.sendEmptyMessageDelayed(2000, 1000);
        } else {
            elapsedSeconds = 0;
            AudioPlayer.releasePlayer();
            playDurText.setText(DateUtils.formatTime(startSeconds));
        }
    }
    /**
     * 开始播放音乐
     */
    private void playMusic() {
        // Prepares musicPath, sending the prepared event to startPlayback and completion to
        // resetPlayback.
        AudioPlayer.playFile(musicPath, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                startPlayback(mediaPlayer);
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                resetPlayback(mediaPlayer);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so the shared player does not keep playing.
        AudioPlayer.releasePlayer();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
            // Only acts during an active preview. The progress is seconds from the start, e.g.
            // start 30 and progress 10 give startMills 40, so the seek goes to 40000 ms, and
            // elapsedSeconds 10 leaves 35 ticks.
            if (!AudioPlayer.isIdle()) {
                AudioPlayer.pause();
                AppLogger.log("seekBar.getMax() = " + progressBar.getMax());
                AppLogger.log("seekBar.getProgress() = " + progressBar.getProgress());
                AppLogger.log("Integer.parseInt(length) = " + Integer.parseInt(durationSeconds));
                int startMills = progressBar.getProgress() + startSeconds;
                elapsedSeconds = progressBar.getProgress();
                // Both chains restart from scratch so the tick counts from the dropped position.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(MSG_PROGRESS, 200);
                handler.sendEmptyMessageDelayed(2000, 1000);
                AppLogger.log("startMills = " + startMills);
                // Dropping the thumb at the far end rewinds to the selection start and shows the
                // play icon.
                if (elapsedSeconds == Integer.parseInt(durationSeconds)) {
                    isPlaying = false;
                    playButton.setImageResource(R.mipmap.btn_play_black);
                    AudioPlayer.seekAndPlay(startSeconds * 1000);
                } else {
                    isPlaying = true;
                    playButton.setImageResource(R.mipmap.btn_pause_black);
                    AudioPlayer.seekAndPlay(startMills * 1000);
                }
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastUtils.show(context, errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        // Restarts the preview with this dialog as both listeners; their methods are empty, so no
        // progress or tick chain starts on this path.
        isPlaying = true;
        playButton.setImageResource(R.mipmap.btn_pause_black);
        AudioPlayer.playFile(musicPath, this,this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * 设置音乐播放器
     *
     * @param musicPlayer 音乐播放器回调
     */
    public void setMusicPlayer(BooleanCallback musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    /**
     * 剪辑音频文件
     *
     * @param filePath 音频文件路径
     * @param start    开始时间
     * @param duration 时长（秒）
     * @param callback 音频剪辑回调
     */
    public void cutMusic(String filePath, String start, String duration, FailableCallback callback) {
        // The loading overlay stays up until either callback hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        showLoadingAnim();
        MediaTaskFactory.createAudioMerge(filePath, start, duration, new FailableCallback() {
            @Override
            public void onFailed(String errorMsg) {
                // The caller always gets a fixed failure text, not the error from the merge task.
                callback.onFailed("裁剪失败");
                loadingLayout.setVisibility(View.GONE);
            }
            @Override
            public void onSuccess(String resultFile) {
                // On success, the URL is cleared and the saved path points at CommonConfig's temp
                // MP3 path, not at resultFile. Then hasCut is reported and the dialog closes.
                CommonSetting.instance().setBackgroundMusicUrl("");
                CommonSetting.instance().setBackgroundMusicName(musicInfo.name);
                CommonSetting.instance().setBackgroundMusicPath(musicInfo.name + ";" + CommonConfig.getMp3TmpPath());
                musicPlayer.onChanged(hasCut);
                handler.removeCallbacksAndMessages(null);
                AudioPlayer.releasePlayer();
                loadingLayout.setVisibility(View.GONE);
                dismiss();
            }
        });
    }

    /**
     * 设置音乐信息
     *
     * @param downloadTask 音乐信息
     */
    public void setMusicInfo(DownloadTask downloadTask) {
        musicInfo = downloadTask;
    }

    @Override
    public void onRangeChanged(int starts, int ends) {
        AppLogger.log("starts = " + starts + ";ends = " + ends);
        // Handle positions arrive in ms and are truncated: 30500 and 75900 give 30 and 75 s and
        // durationSeconds "45", while startText is formatted from the untruncated 30500.
        startSeconds = (starts) / 1000;
        endSeconds = ends / 1000;
        startText = DateUtils.formatTime(starts);
        //可以获取左右滑块切割的开始时间和结束时间，计算长度
        durationSeconds = endSeconds - startSeconds + "";
        hasCut = true;
        isPlaying = false;
        playButton.setImageResource(R.mipmap.btn_play_black);
        // Pushes the accepted range back to the waveform view.
        cutView.setSelectionRange(starts,ends);
        // Releases the current preview and prepares a new one from the new start. startPlayback
        // sets isPlaying back to true and shows the pause icon once it is prepared.
        AudioPlayer.releasePlayer();
        playMusic();
    }

}
