/*
 * Lets the user pick background music and set its volume, storing the result in CommonSetting.
 * initView loads the saved switch state and volume, places an OnlineMusicFragment in content_fl
 * and registers the activity on RxBus. A "refresh" event with state "update_audio" stores the
 * chosen Mp3Info. When the screen was started with type 0 and the event's coin is "audio", it also
 * uploads the file through OssUploader. A successful upload saves the name, paths and enabled
 * flag, posts a "music" refresh and closes the screen, and any "music" refresh also finishes it.
 */
package com.landevia.xzzj.activity.tuiwen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.AddMediaActivity;
import com.landevia.xzzj.adapter.PagerAdapter;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.fragment.OnlineMusicFragment;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.upload.OssUploader;
import com.landevia.xzzj.upload.UploadCallback;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.utils.AppLogger;

import java.util.ArrayList;

public class SelectBgmActivity extends BaseActivity {

    private ImageView bgmSwitchIv;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private PagerAdapter pagerAdapter;
    private TextView titleTv;
    private SeekBar speedSeekBar;
    private TextView speedTv;
    /**
     * Read from the "key" extra in initView and passed to the fragment; onRefresh only uploads
     * when it is 0.
     */
    private int fromType = 0;
    OnlineMusicFragment musicFragment;
    private boolean bgmEnabled = true;
    /**
     * Follows the seek bar on every change but is written to CommonSetting only when the touch is
     * released.
     */
    private int volumeProgress;
    /**
     * Set by an "update_audio" event; uploadMusic's completion reads it for the stored name, so it
     * must be set before the upload finishes.
     */
    private Mp3Info selectedMp3;
    private TextView bgmCloseTip;
    private View titleView;
    /**
     * Created lazily by showLoadingDialog and reused for every later upload and progress update.
     */
    private LoadingDialog loadingDialog6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bgm;
    }

    /**
     * Shows the dialog at 0%, then uploads with an empty third argument. Progress and completion
     * arrive through UploadCallback, and settings change only when the upload succeeds.
     */
    private void uploadMusic(String fileUrl, String fileName) {
        showLoadingDialog();
        OssUploader.getInstance().uploadTimeLimited(fileUrl, fileName,"", new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                // Progress is posted to the UI thread before touching the dialog. It is scaled by
                // 100 and truncated, so 0.456 shows "上传中:45%".
                runOnUiThread(new Runnable() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run() {
                        // Updates stop once the activity is finishing, so a late progress callback
                        // does not redisplay the dialog on a closing screen.
                        if (!isFinishing()) {
                            if (loadingDialog6 != null) {
                                loadingDialog6.showDialogWithText("上传中:" + (int)((progress * 100)) + "%");
                            }
                        }
                    }
                });
            }

            @Override
            public void onComplete(boolean success,String message,String url) {
                // The dialog is dismissed on both outcomes, before the result is checked.
                dismissLoadingDialog();
                if(success==false) {
                    showToast("上传失败，请重试");
                }else{
                    // With no selected item nothing is saved and the screen stays open.
                    if (selectedMp3 != null) {
                        CommonSetting.instance().setBackgroundMusicName(selectedMp3.getFileName());
                        // The local path is stored joined to the name with ";", for example
                        // "a.mp3;/sdcard/a.mp3". The uploaded URL goes separately into the second
                        // path.
                        CommonSetting.instance().setBackgroundMusicPath(selectedMp3.getFileName() + ";" + fileUrl);
                        CommonSetting.instance().setBackgroundMusicPath2(url);
                        CommonSetting.instance().setIsBackgroundMusic(true);
                        // This activity is itself subscribed to "refresh", so this post also
                        // reaches its own onRefresh.
                        RxBus.get().post("refresh", new WorkSessionData("music"));
                        finish();
                    }
                }
            }
        });
    }




    /**
     * The type travels in the "key" extra, and initView falls back to 0 when it is absent.
     */
    public static void start(Context context,int fromType) {
        Intent intent = new Intent(context, SelectBgmActivity.class);
        intent.putExtra("key",fromType);
        context.startActivity(intent);
    }

    private void showLoadingDialog() {
        if (loadingDialog6 == null) {
            loadingDialog6 = new LoadingDialog(this);
        }
        // Each call resets the text to 0%, so a reused dialog does not show the previous upload's
        // last percentage.
        loadingDialog6.showDialogWithText("上传中:0%");
    }


    /**
     * All three buttons route through onViewClicked first and are then reported to
     * GravityEngineAutoTrackHelper.
     */
    private void bindViews(View view) {
        titleView = (View) view.findViewById(R.id.titleView);
        titleTv = (TextView) view.findViewById(R.id.m_title_tv);
        speedSeekBar = (SeekBar) view.findViewById(R.id.sb_speed);
        speedTv = (TextView) view.findViewById(R.id.tv_speed);
        bgmCloseTip = (TextView) view.findViewById(R.id.tvBgmCloseTip);
        bgmSwitchIv = (ImageView) view.findViewById(R.id.m_bgm_iv);
        view.findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBgmActivity.this.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBgmActivity.this.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });
        view.findViewById(R.id.btnDiyMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBgmActivity.this.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });
    }



    private void openMediaPicker() {

        // Without MANAGE_EXTERNAL_STORAGE the permission flow is started and the picker is not
        // opened. The user has to tap again after granting.
        boolean result = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!result) {
            ArrayList<String> des = new ArrayList<>();
            des.add("存储权限用于获取SD卡中的文件,视频等!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, des, permissions);
            return;
        }

        Intent intent = new Intent( this,AddMediaActivity.class);
        intent.putExtra("type","audio");
        startActivity(intent);
    }


    @Override
    protected void initView() {

        // Views must be bound first because every later step in this method uses them.
        bindViews(getWindow().getDecorView());
        applyImmersionBarWithView(titleView);
        titleTv.setText("背景音乐");
        // Registration lets onRefresh receive events while the screen is open; onDestroy undoes
        // it.
        RxBus.get().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getIntExtra("key", 0);
        }

        bgmEnabled = CommonSetting.instance().getIsBackgroundMusic();
        bgmSwitchIv.setImageResource(bgmEnabled?R.mipmap.switch_on:R.mipmap.switch_off);
        bgmCloseTip.setText(bgmEnabled?"打开背景音乐":"关闭背景音乐");

        // The saved volume is applied before the listener is attached, so this initial setProgress
        // does not pass through onProgressChanged. That is why volumeProgress is also set
        // directly.
        speedSeekBar.setProgress(CommonSetting.instance().getBackgroundMusicVolume());
        volumeProgress = CommonSetting.instance().getBackgroundMusicVolume();
        speedTv.setText(""+ CommonSetting.instance().getBackgroundMusicVolume());
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeProgress = progress;
                speedTv.setText(""+(volumeProgress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CommonSetting.instance().setBackgroundMusicVolume(volumeProgress);
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar,"");
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already held under this tag, for example after the activity is recreated, is
        // reused. It is added only when it is not attached, so no second copy appears in
        // content_fl.
        musicFragment = (OnlineMusicFragment) fragmentManager.findFragmentByTag("OnlineMusicFragment");
        if (musicFragment == null) {
            musicFragment = OnlineMusicFragment.newInstance(fromType);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!musicFragment.isAdded()) {
            transaction.add(R.id.content_fl, musicFragment, "OnlineMusicFragment");
        }
        transaction.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(WorkSessionData curData) {

        // "music" closes the screen, and "update_audio" carries a newly chosen audio item; other
        // states are ignored.
        String state = curData.loginState;
        if (state.equals("music")) {
            finish();
        }
        if (state.equals("update_audio")) {
            selectedMp3 = curData.getMp3Info();
            // The upload name gets a millisecond timestamp, so each upload gets a new name.
            String name = "tw_bgm_" + System.currentTimeMillis();
            if (curData.getCoin().equals("audio")) {
                // For any other fromType the item is only stored and logged, and nothing is
                // uploaded or saved.
                if (fromType == 0) {
                    uploadMusic(selectedMp3.getUrl(), name);
                }
            }

            AppLogger.logUrl(selectedMp3.getUrl());
        }

    }

    /**
     * btnCancel
     */
    private void onCancelClicked(View view) {
        // Reached through the default branch of onViewClicked, so the id is checked again and only
        // btnCancel acts. It clears the name and the flag but leaves the stored paths.
        if (view.getId()==R.id.btnCancel) {
            CommonSetting.instance().setBackgroundMusicName("");
            CommonSetting.instance().setIsBackgroundMusic(false);
            RxBus.get().post("refresh", new WorkSessionData("music"));
            finish();
        }
    }

    /**
     * m_back_iv
     */
    private void onBackClicked(View view) {
        // Closes without changing any setting.
        if (view.getId()==R.id.m_back_iv) {
            finish();
        }
    }

    /**
     * Dispatches the three button ids; any unmatched id falls to onCancelClicked, which ignores
     * it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDiyMusic:
                openMediaPicker();
                break;
            case R.id.m_back_iv:
                onBackClicked(view);
                break;
            default:
                onCancelClicked(view);
                break;
        }
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // After destruction the dialog is left alone, so no window is touched on a destroyed
        // activity.
        if (!isActivityDestroyed()){
            if (loadingDialog6 != null) {
                loadingDialog6.hideDialog();
            }
        }
    }
}
