/*
 * Shows one generated video task, passed in as a WorkTaskBean3 under the "key" extra, in a
 * GSY-based player, and lets the user save it or pick a local media file as the cover. initView
 * sets things up in a fixed order: bind views, read the task from the intent, size the player,
 * call setupPlayer, then register the picker launcher. workTask and coverImage must already be set
 * before the option builder is read, because getGSYVideoOptionBuilder takes the URL and thumbnail
 * from them. The view clicks go through onViewClicked. From there the code either starts a
 * permission flow, opens the picker, or runs the membership-gated download that ends in
 * FileUtil.saveToMediaStore.
 */
package com.landevia.xzzj.activity.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.landevia.xzzj.utils.AppLogger;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tuiwen.SampleCoverVideo;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.network.bean.WorkTaskBean3;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.video.VideoFixer;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Player detail screen; the generic argument ties the base class to the SampleCoverVideo view
 * returned by getVideoPlayer.
 */
public class VideoWorkActivity2 extends GSYBaseActivityDetail<SampleCoverVideo> {
    private SampleCoverVideo videoPlayer;
    private WorkTaskBean3 workTask;
    private TextView titleText;
    private TextView tagTextView;
    /**
     * Source video size in pixels, copied from workTask inside adjustPlayerSize and used only for
     * the fit calculation.
     */
    private float videoWidth, videoHeight;
    /**
     * Created in code, not inflated, and shared by the player thumbnail, the delayed Glide cover
     * load and the picker result.
     */
    private ImageView coverImage;

    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Only the first item of a picker result is kept here, even though up to 10 may be selected.
     */
    private Media selectedMedia;
    /**
     * Created lazily on the first download and reused afterwards; progress callbacks and
     * hideLoading check it for null first.
     */
    LoadingDialog loadingDialog;

    /**
     * Non-members are sent to the VIP centre and nothing is downloaded. Members download
     * workTask.getResult() into the temp path, and the file is then written to the media store.
     */
    private void downloadVideo() {
        try {
            if (!ChargeManager.getInstance().hasVipStatus()) {
                showToast("请开通会员");
                Utils.goVipCenter(this, 0);
                return;
            }
            String title;
            // The file is named by the current millis when the task has no id, otherwise id,
            // underscore and VideoFixer's time string; for id "abc" that gives "abc_" + time +
            // ".mp4".
            if (TextUtils.isEmpty(workTask.getId())) {
                title = System.currentTimeMillis() + ".mp4";
            } else {
                String currentTime = VideoFixer.generateFileTime();
                title = workTask.getId() + "_" + currentTime + ".mp4";
            }

            // The dialog is shown with 0% only when it is first created; later downloads reuse the
            // existing instance and rely on progress callbacks to show text.
            if(loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.showDialogWithText("下载中:0%");
            }
            // Success and progress are posted to the UI thread, since the dialog and media-store
            // save touch views and the context.
            DownloadManager.getInstance().download(new URL(workTask.getResult()), CommonConfig.getTmpPath(), title, new DownloadManager.DownloadCallback() {
                @Override
                public void onDownloadSuccess(File file) {
                    runOnUiThread(()->{
                        onFileDownloaded(file);
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            // Progress that arrives after the activity starts finishing is
                            // dropped, so the dialog is not updated on a closing window.
                            if (!isFinishing()) {
                                if(loadingDialog!=null){
                                    loadingDialog.showDialogWithText("下载中:"+progress+"%");
                                }
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    hideLoading();
                    showToast("下载失败");
                    AppLogger.logError(e.getMessage());
                }

                // Runs on the UI thread via onDownloadSuccess; the dialog is closed first, then
                // the file is handed to the media store.
                private void onFileDownloaded(File file) {
                    hideLoading();

                    FileUtil.saveToMediaStore(file, VideoWorkActivity2.this);
                }

                // Second failure overload for string errors; it behaves the same as the exception
                // version apart from what it logs.
                @Override
                public void onDownloadFailed(String e) {
                    hideLoading();
                    showToast("下载失败");
                    AppLogger.logError(e);
                }
            });
        } catch (Exception e) {
            AppLogger.logDebug(e.getMessage());
        }
    }

    /**
     * Takes the decor view so ids from the whole window can be found. The frame and video buttons
     * both go through onViewClicked, which tells them apart by id. Each click is reported to the
     * tracking helper after its action runs.
     */
    private void bindViews(View view) {
        this.titleText = (TextView) view.findViewById(R.id.m_title_tv);
        this.videoPlayer = view.findViewById(R.id.video_player);
        this.tagTextView = view.findViewById(R.id.m_mark_tv);
        view.findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoWorkActivity2.this.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        view.findViewById(R.id.tv_set_frame).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoWorkActivity2.this.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        view.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoWorkActivity2.this.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }


    /**
     * Waits for the player to be laid out, then scales the video to fit inside it with its aspect
     * ratio kept. For example, a 1080x1500 player and a 720x1280 video give ratios 1.5 and
     * 1.171875; the smaller one wins, so the size becomes 843x1500.
     */
    private void adjustPlayerSize() {
        this.videoPlayer.post(new Runnable() {
            public void run() {
                VideoWorkActivity2.this.videoWidth = (float) VideoWorkActivity2.this.workTask.getVideoWidth();
                VideoWorkActivity2.this.videoHeight = (float) VideoWorkActivity2.this.workTask.getVideoHeight();
                AppLogger.logDebug("mVideoWidth = " + VideoWorkActivity2.this.videoWidth);
                AppLogger.logDebug("mVideoHeight = " + VideoWorkActivity2.this.videoHeight);

                double scale = Math.min(((double) VideoWorkActivity2.this.videoPlayer.getWidth()) / ((double) VideoWorkActivity2.this.videoWidth), ((double) VideoWorkActivity2.this.videoPlayer.getHeight()) / ((double) VideoWorkActivity2.this.videoHeight));
                // Casting to int truncates, so the fitted size never exceeds the player bounds.
                float cutWidth = (float) ((int) (((double) VideoWorkActivity2.this.videoWidth) * scale));
                float cutHeight = (float) ((int) (((double) VideoWorkActivity2.this.videoHeight) * scale));
                AppLogger.logDebug("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);

                // The cast assumes the player's parent is a ConstraintLayout; another parent would
                // throw ClassCastException here.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) VideoWorkActivity2.this.videoPlayer.getLayoutParams();
                layoutParams.width = (int) cutWidth;
                layoutParams.height = (int) cutHeight;
                // The cover load is queued with a delay of 300. It is skipped when the activity is
                // finishing or destroyed, because Glide.with would reject a destroyed activity.
                VideoWorkActivity2.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoWorkActivity2.this.isFinishing() || VideoWorkActivity2.this.isDestroyed() || VideoWorkActivity2.this.coverImage == null) {
                            return;
                        }
                        // The bitmap decoded from the video URL fills coverImage, which is also
                        // the player's thumbnail, with all disk caching enabled.
                        Glide.with(VideoWorkActivity2.this).asBitmap().load(VideoWorkActivity2.this.workTask.getResult()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).placeholder(VideoWorkActivity2.this.getPlaceholder()).error(R.drawable.default_image).into(VideoWorkActivity2.this.coverImage);
                    }
                }, 300);
            }
        });
    }


    /**
     * The bean is stored as a Serializable under "key", matching the getSerializableExtra read in
     * initView.
     */
    public static void start(Context context, WorkTaskBean3 workBean) {
        Intent intent = new Intent(context, VideoWorkActivity2.class);
        intent.putExtra("key", workBean);
        context.startActivity(intent);
    }

    /**
     * Without MANAGE_EXTERNAL_STORAGE it opens the permission flow and returns, so the user must
     * tap again after granting. With it, the picker is launched through pickerLauncher.
     */
    private void pickMedia() {
        if (!PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> messages = new ArrayList<>();
            messages.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, messages, permissions);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Mode and count are picker extras; the result handler in initView reads only the first
        // selected item.
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 10);

        pickerLauncher.launch(intent);
    }

    protected int getLayoutId() {
        return R.layout.activity_video_work;
    }

    protected void initView() {
        bindViews(getWindow().getDecorView());
        View titleBar = findViewById(R.id.include_title);
        applyImmersionBarWithView(titleBar);
        // A missing extra leaves workTask null, and the getCtag call below would then throw.
        this.workTask = (WorkTaskBean3) getIntent().getSerializableExtra("key");
        AppLogger.logDebug("mDbWorkInfo = " + GsonUtils.beanToJson(this.workTask));
        this.titleText.setText("视频详情");
        // The tag label is hidden when the task has no ctag, so empty tags take no space.
        if(StringUtil.isEmpty(workTask.getCtag())){
            tagTextView.setVisibility(View.GONE);
        }else {
            tagTextView.setText(workTask.getCtag());
            tagTextView.setVisibility(View.VISIBLE);
        }
        this.coverImage = new ImageView(this);
        this.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        this.videoPlayer.getBackButton().setVisibility(View.GONE);
        // Show type 0 is set here and again in onDestroy, keeping this global GSY setting the same
        // for other screens.
        GSYVideoType.setShowType(0);
        this.coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        adjustPlayerSize();
        setupPlayer();
        // Registered during initView, before the activity starts, as the activity result API
        // requires.
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only this exact result code is accepted; other codes, including a plain
                        // cancel, are ignored.
                        if (result.getResultCode() == 19901026) {
                            Intent intent = result.getData();
                            ArrayList<Media> select = intent.getParcelableArrayListExtra("select_result");
                            if (select != null) {
                                AppLogger.logDebug(GsonUtils.beanToJson(select));
                                if(!select.isEmpty()) {
                                    // Playback is released before the picked file's path is loaded
                                    // into coverImage, so the cover replaces the frozen video
                                    // frame.
                                    videoPlayer.release();
                                    selectedMedia = select.get(0);
                                    Glide.with(VideoWorkActivity2.this)
                                            .load(selectedMedia.path)
                                            .placeholder(android.R.color.darker_gray).into(coverImage);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * releaseAllVideos works on the shared GSY manager, so every player is stopped, not only this
     * screen's.
     */
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoType.setShowType(0);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * tv_set_frame opens the picker. tv_video needs storage permission and a non-null task, then
     * downloads if isNotGenerating() is false. Otherwise it shows either the damaged-resource
     * toast, when isError() is true, or the still-generating toast.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.tv_set_frame) {
            if (id == R.id.tv_video) {
                if (!PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> messages = new ArrayList<>();
                    messages.add("存储权限用于保存视频到本地sd卡");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, messages, permissions);
                    return;
                }
                if (workTask != null) {
                    if (!workTask.isNotGenerating()) {
                        downloadVideo();
                    } else if (workTask.isError()) {
                        showToast("资源已损坏，请重新制作");
                    } else {
                        showToast("制作中，请耐心等待");
                    }
                }
            }
        } else {
            pickMedia();
        }
    }

    @Override
    public void initListeners() {

    }

    /**
     * The option list is set on the GSYVideoManager singleton, so these decoder settings also
     * reach any other player sharing it. The builder plays workTask.getResult() with coverImage as
     * thumbnail and caches while playing.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        List<VideoOptionModel> list = new ArrayList<>();

// 关闭硬件解码
        list.add(new VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec", 0));

// 关闭自动旋转
        list.add(new VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-auto-rotate", 0));

// 关闭分辨率变化处理
        list.add(new VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-handle-resolution-change", 0));

        GSYVideoManager.instance().setOptionModelList(list);
        String proxyUrl = workTask.getResult();
        AppLogger.logDebug("proxyUrl = " + proxyUrl);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(this.coverImage)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(workTask.getTaskName())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1.0f);
    }


    @Override
    public SampleCoverVideo getVideoPlayer() {
        return this.videoPlayer;
    }


    @Override
    public boolean isSwipeEnabled() {
        // Swipe gestures are turned off for this screen.
        return false;
    }

    /**
     * The base loading state is cleared first; the local dialog is hidden only while the activity
     * is not finishing.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (!isFinishing()) {
            if(loadingDialog!=null){
                loadingDialog.hideDialog();
            }
        }
    }
}
