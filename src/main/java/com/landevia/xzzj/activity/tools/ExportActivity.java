/*
 * Lets the user send a text-to-speech work out of the app, either as audio (tab 0) or as video
 * (tab 1), to a chosen destination. A caller launches it through start or startWithOptions, which
 * put the work and a source string into the intent. initView reads them back, refreshes the work's
 * paid state through ChargeManager and ExportHelper, and sets up the tabs. Each destination click
 * goes through onClick, which checks the source string and then calls doExport; doExport asks the
 * ExportHelper singleton to export with the source and target and passes a callback. The exporting
 * flag is shared by onClick, the callbacks and onPause, and blocks a second export while one is
 * running; on success the activity sets result code 2000 carrying the returned work.
 */
package com.landevia.xzzj.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.tts.TTSData;
import com.landevia.xzzj.upload.ExportHelper;
import com.landevia.xzzj.upload.AppLog;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;

/**
 * Subscribed on RxBus from initView until onDestroy, so onRefresh can react to events tagged
 * refresh while the screen exists.
 */
public class ExportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by the start methods and read in initView; a key must be spelled
     * the same on both sides or the extra reads back as its default.
     */
    private final static String KEY_TTS_DATA = "key_tts_data";
    private final static String KEY_FROM = "from";
    private final static String KEY_INDEX = "index";
    private final static String KEY_SHOW_TITLE = "show_title";
    private final static String KEY_REAL_DATA = "real_data";
    /**
     * Source string given by the caller; it is compared against tts, tts2, tools and tools_video
     * throughout to decide which exports and which pay hints apply. initView calls equals on it
     * directly, so every launch must supply it.
     */
    String exportSource;
    private TTSData ttsData;
    boolean showTitle = true;
    /**
     * Set before an export is attempted and cleared by either export callback or by onPause; while
     * it is true, destination clicks do nothing.
     */
    private boolean exporting = false;
    TextView payHelpText;

    /**
     * With no index or title extra, initView falls back to tab 0 and a visible tab row. Request
     * code 1000 lets the caller match the result code 2000 set after a successful export. A failed
     * launch is printed and otherwise ignored.
     */
    public static void start(Activity activity, String from,TTSData ttsData) {
    try {
        Intent intent = new Intent(activity, ExportActivity.class);
        intent.putExtra(KEY_TTS_DATA, ttsData);
        intent.putExtra(KEY_FROM, from);
        activity.startActivityForResult(intent, 1000);
    } catch (Exception ex) {
        ex.printStackTrace();
    }
}

    /**
     * Same as start but also chooses the opening tab (0 audio, 1 video) and whether the tab row is
     * shown.
     */
    public static void startWithOptions(Activity activity, String from, int index,TTSData ttsData,boolean showTitle) {
        try {
            Intent intent = new Intent(activity, ExportActivity.class);
            intent.putExtra(KEY_TTS_DATA, ttsData);
            intent.putExtra(KEY_FROM, from);
            intent.putExtra(KEY_INDEX, index);
            intent.putExtra(KEY_SHOW_TITLE, showTitle);
            activity.startActivityForResult(intent, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_export;
    }

    LinearLayout videoLayout;
    LinearLayout albumLayout;
    LinearLayout phoneLayout;
    LinearLayout mp3Layout;
    TextView mp3Tab;
    TextView mp4Tab;
    /**
     * Selected tab, 0 for audio and 1 for video; doExport reads it to decide whether to check for
     * the audio files first.
     */
    int tabIndex = 0;

    @Override
    protected void initView() {
        // Registering at the start of initView means onRefresh can be delivered to this instance
        // until onDestroy unregisters it.
        RxBus.get().register(this);
        Intent intent = getIntent();
        exportSource = intent.getStringExtra(KEY_FROM);
        ttsData=(TTSData)intent.getSerializableExtra(KEY_TTS_DATA);
        Intent myintent=getIntent();
        tabIndex=myintent.getIntExtra(KEY_INDEX,0);
        showTitle=intent.getBooleanExtra(KEY_SHOW_TITLE,true);

        // Only these four sources get their paid state refreshed: for a work not yet marked VIP,
        // ChargeManager is asked to apply the VIP flag first, then ExportHelper refreshes its
        // status from the work.
        if (exportSource.equals("tts")||exportSource.equals("tts2")||exportSource.equals("tools")||exportSource.equals("tools_video")) {
            if(!ttsData.isVip)
            {
                ChargeManager.getInstance().applyVipFlag(ttsData);
            }
            ExportHelper.getInstance(this).refreshStatus(ttsData);
        }

        // The audio export folder is created up front; mkdirs also creates missing parent folders,
        // and its result is not checked.
        File exportDir = new File(CommonConfig.getExportMp3Path());
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        payHelpText=(TextView)findViewById(R.id.payhelp_textview);
        findViewById(R.id.exitBtn).setOnClickListener(this);
        mp3Tab = (TextView) findViewById(R.id.m_export_mp3_tv);
        mp4Tab = (TextView) findViewById(R.id.m_export_mp4_tv);
        videoLayout = (LinearLayout) findViewById(R.id.m_export_video_ll);
        phoneLayout = (LinearLayout) findViewById(R.id.m_export_phone_ll);
        albumLayout = (LinearLayout) findViewById(R.id.m_export_album_ll);
        mp3Layout = (LinearLayout) findViewById(R.id.m_export_ll);

        // tools_video overrides any passed index: it forces the video tab and hides the audio tab,
        // so the user cannot switch to audio.
        if("tools_video".equals(exportSource))
        {
            tabIndex=1;
            mp3Tab.setVisibility(View.GONE);
        }

        // An index other than 0 or 1 leaves both layouts as inflated and neither tab highlighted.
        if(tabIndex==0)
        {
            payHelpText.setVisibility(View.VISIBLE);
            selectTab(0);
            videoLayout.setVisibility(View.GONE);
            mp3Layout.setVisibility(View.VISIBLE);
        }
        else if(tabIndex==1)
        {
            payHelpText.setVisibility(View.VISIBLE);
            selectTab(1);
            videoLayout.setVisibility(View.VISIBLE);
            mp3Layout.setVisibility(View.GONE);
        }

        // The pay hint applies only to tts and tts2. For those, getPayHelpText both picks the text
        // and sets visibility, replacing the VISIBLE set above; for example, a work that is
        // neither VIP nor purchased ends with the hint hidden.
        if (!exportSource.equals("tts")&&!exportSource.equals("tts2")) {
            payHelpText.setVisibility(View.GONE);
        }else {
            payHelpText.setText(getPayHelpText());
        }
        findViewById(R.id.export_phone).setOnClickListener(this);
        findViewById(R.id.export_qq).setOnClickListener(this);
        findViewById(R.id.export_u_storage).setOnClickListener(this);
        findViewById(R.id.export_wx).setOnClickListener(this);
        findViewById(R.id.export_other).setOnClickListener(this);

        mp3Tab.setOnClickListener(this);
        mp4Tab.setOnClickListener(this);

        albumLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);

        //隐藏其他方式导出入口
        findViewById(R.id.export_other).setVisibility(View.INVISIBLE);

        View tabTitle = findViewById(R.id.tab_title_ll);
        // showTitle hides the whole tab row, leaving the user on whichever tab initView selected.
        tabTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives the chosen tab the blue background and white text and resets the other to no
     * background and theme-colored text. It only styles the tabs and stores the index; the caller
     * swaps the layouts.
     */
    private void selectTab(int index) {
        tabIndex = index;
        mp3Tab.setBackgroundResource(index == 0 ? R.drawable.rect_blue_15 : 0);
        mp3Tab.setTextColor(ContextCompat.getColor(ExportActivity.this, index == 0 ? R.color.white : R.color.theme_color));
        mp4Tab.setBackgroundResource(index == 1 ? R.drawable.rect_blue_15 : 0);
        mp4Tab.setTextColor(ContextCompat.getColor(ExportActivity.this, index == 1 ? R.color.white : R.color.theme_color));
    }

    @Override
    public void onClick(View v) {
        // Each export button follows one pattern: ignore a tap within 800 ms of the previous one,
        // ignore it while an export is running, then set exporting and export only if the source
        // is accepted for that target. Tab taps skip both guards and just swap layouts.
        switch (v.getId()) {
            case R.id.exitBtn:
                finish();
                overridePendingTransition(R.anim.exportclose,0);
                break;
            case R.id.export_phone:
                // The double-click check comes first, so a rapid second tap neither starts an
                // export nor touches the exporting flag.
                if(!Utils.isFastDoubleClick(800))
                {
                    if (!exporting) {
                        exporting = true;
                        if (exportSource.equals("tts")||exportSource.equals("tts2")||exportSource.equals("tools")) {
                            doExport(AppLog.ExportTarget.ExportCardType);
                        }
                    }
                }
                break;
            case R.id.export_wx:
                if(!Utils.isFastDoubleClick(800))
                {
                    if (!exporting) {
                        exporting = true;
                        if (exportSource.equals("tts")||exportSource.equals("tts2")||exportSource.equals("tools")) {
                            doExport(AppLog.ExportTarget.ExportToWX);
                        }
                    }
                }
                break;
            case R.id.export_qq:
                if(!Utils.isFastDoubleClick(800))
                {
                    if (!exporting) {
                        exporting = true;
                        if (exportSource.equals("tts")||exportSource.equals("tts2")||exportSource.equals("tools")) {
                            doExport(AppLog.ExportTarget.ExportToQQ);
                        }
                    }
                }
                break;
            case R.id.export_other:
                if(!Utils.isFastDoubleClick(800))
                {
                    if (!exporting) {
                        exporting = true;
                        if (exportSource.equals("tts")||exportSource.equals("tts2")||exportSource.equals("tools")) {
                            doExport(AppLog.ExportTarget.ExportToOther);
                        }
                    }
                }
                break;
            case R.id.export_u_storage:
                if(!Utils.isFastDoubleClick(800))
                {
                    if (!exporting) {
                        exporting = true;
                        // A video work (tools_video, e.g. a watermark-free download) is saved to the U-disk folder too.
                        if (exportSource.equals("tts")||exportSource.equals("tts2")||exportSource.equals("tools")||exportSource.equals("tools_video")) {
                            doExport(AppLog.ExportTarget.ExportToUStorage);
                        }
                    }
                }
                break;
            case R.id.m_export_album_ll:
                if(!Utils.isFastDoubleClick(800))
                {
                    if (!exporting) {
                        exporting = true;
                        // The video targets (and the U-disk) also accept the tools_video source. The
                        // other MP3 targets do not.
                        if (exportSource.equals("tts")||exportSource.equals("tts2")||exportSource.equals("tools")||exportSource.equals("tools_video")) {
                            doExport(AppLog.ExportTarget.ExportVideoAlbumType);
                        }
                    }
                }
                break;
            case R.id.m_export_mp3_tv:
                // Switching tabs makes the pay hint visible again for tts and tts2 without
                // recomputing its text; for other sources it stays as initView left it.
                if (exportSource.equals("tts")||exportSource.equals("tts2")) {
                    payHelpText.setVisibility(View.VISIBLE);
                }
                selectTab(0);
                videoLayout.setVisibility(View.GONE);
                mp3Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.m_export_mp4_tv:
                if (exportSource.equals("tts")||exportSource.equals("tts2")) {
                    payHelpText.setVisibility(View.VISIBLE);
                }
                selectTab(1);
                videoLayout.setVisibility(View.VISIBLE);
                mp3Layout.setVisibility(View.GONE);
                break;
            case R.id.m_export_phone_ll:
                if(!Utils.isFastDoubleClick(800))
                {
                    if (!exporting) {
                        exporting = true;
                        if (exportSource.equals("tts")||exportSource.equals("tts2")||exportSource.equals("tools")||exportSource.equals("tools_video")) {
                            doExport(AppLog.ExportTarget.ExportVideoType);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Runs after the switch, so every tap is reported to the tracking helper, including ones
        // that the guards ignored.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops RxBus from delivering refresh events to a destroyed activity.
        RxBus.get().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag on pause lets the user start another export on returning to the screen
        // even if no callback has arrived.
        exporting = false;
    }

    /**
     * On the audio tab the work must have its raw or its mixed PCM file on disk; if neither
     * exists, a message dialog appears and no export starts. The video tab skips that file check
     * and goes straight to ExportHelper.
     */
    private void doExport(AppLog.ExportTarget target) {
        if(tabIndex==0)
        {
            if(!FileUtil.isExist(ttsData.rawPcmFileName)&&!FileUtil.isExist(ttsData.mixPcmFileName))
            {
                DialogUtils.showMessageDialog(ExportActivity.this, null, this.getResources().getString(R.string.file_not_exist));
                return;
            }
            ExportHelper.getInstance(this).export(exportSource,target, new ExportHelper.ExportCallback() {
                @Override
                public void onSuccess(TTSData ttsData) {
                    // The hint is refreshed from this activity's ttsData field, not the callback's
                    // parameter, which shadows it inside this method.
                    TextView payHelp = (TextView) findViewById(R.id.payhelp_textview);
                    payHelp.setText(getPayHelpText());

                    // The callback's work goes back to the caller under the extra data with result
                    // 2000; the result is delivered only when the activity finishes.
                    Intent intent=new Intent();
                    intent.putExtra("data",ttsData);
                    setResult(2000,intent);
                    exporting = false;
                }

                @Override
                public void onFinish(boolean hasDealVip) {
                    exporting = false;
                }
            });
        }
        else if(tabIndex==1)
        {
            ExportHelper.getInstance(this).export(exportSource, target, new ExportHelper.ExportCallback() {
                @Override
                public void onSuccess(TTSData ttsData) {
                    exporting = false;
                    Intent intent=new Intent();
                    intent.putExtra("data",ttsData);
                    setResult(2000,intent);
                }

                @Override
                public void onFinish(boolean hasDealVip) {
                    exporting = false;
                }
            });
        }
    }

    /**
     * Delivered on the main thread for RxBus events tagged refresh. loginState export repeats
     * initView's paid-state refresh and updates the hint for tts and tts2, export2 closes the
     * screen, and any other value is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(WorkSessionData workSessionData) {
        String msg=workSessionData.loginState;
        if (msg.equals("export")) {
            if(!ttsData.isVip)
            {
                ChargeManager.getInstance().applyVipFlag(ttsData);
            }
            ExportHelper.getInstance(this).refreshStatus(ttsData);
            if (exportSource.equals("tts")||exportSource.equals("tts2")) {
                payHelpText.setText(getPayHelpText());
            }
        }
        else if (msg.equals("export2")) {
            finish();
        }
    }

    /**
     * Picks the hint by priority: the VIP text first, then the purchased-MP3 reminder, otherwise
     * an empty string. It also sets the hint's visibility, so callers that assign the result need
     * no separate show or hide.
     */
    String getPayHelpText() {
        if (ttsData.isVip) {
            String payHelpVip = this.getString(R.string.ExportHelpVip);
            payHelpText.setVisibility(View.VISIBLE);
            return payHelpVip;
        } else if (ttsData.mp3Purchased) {
            String payHelpPayedRemind = this.getString(R.string.ExportHelpPayedRemind);
            payHelpText.setVisibility(View.VISIBLE);
            return payHelpPayedRemind;
        }
        else{
            payHelpText.setVisibility(View.GONE);
            return "";
        }
    }
}
