/*
 * A script editor whose text counter, dubbing label and music label follow the stored settings.
 * The AI copy screen returns text through an activity result, while the dubbing and music screens
 * report back on the bus, so initView both registers a launcher and subscribes. compose checks the
 * text, gathers the settings into one map, shows a dialog and sends request 13011. Success opens
 * the work list; failure shows the server message.
 */
package com.landevia.xzzj.activity.inspiration;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.activity.tools.AICopyGenerationActivity;
import com.landevia.xzzj.activity.tuiwen.SelectBgmActivity;
import com.landevia.xzzj.activity.tuiwen.SelectDubbingActivity;
import com.landevia.xzzj.binding.GalleryFilmBinding;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.event.EventNames;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.tts.AnchorManager;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 图文成片: the script editor (extra "key" = script text), with AI copy, dubbing and background
 * music choices; one click sends the compose request (13011) and opens my works.
 */
public class GalleryFilmActivity2 extends BaseVBActivity<GalleryFilmBinding> {
    /**
     * Read once when the activity is constructed; the same value caps the input and forms the
     * counter's denominator.
     */
    private final int maxLength = GrayControl.getInstance().getMaxTextSize();

    @Override
    protected void initView() {
        applyImmersionBarWithView(getBinding().titleBar.getRoot());
        getBinding().titleBar.titleText.setText("图文成片");
        getBinding().titleBar.backButton.setOnClickListener(v -> finish());
        getBinding().editText.setMaxLength(maxLength);
        // Added before the initial setText below, so the counter already reflects the extra's
        // text.
        getBinding().editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 12 characters with a limit of 2000 shows "12/2000".
                getBinding().textNumTv.setText(s.length() + "/" + maxLength);
            }
        });
        String text = getIntent().getStringExtra("key");
        // A missing extra gives an empty editor, and the counter reads 0.
        getBinding().editText.setText(text == null ? "" : text);

        ActivityResultLauncher<Intent> copyLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The returned "key" text replaces the whole script; a cancel or missing data
                    // leaves it unchanged.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        getBinding().editText.setText(result.getData().getStringExtra("key"));
                    }
                });
        getBinding().aiTextTv.setOnClickListener(v ->
                copyLauncher.launch(new Intent(this, AICopyGenerationActivity.class)));
        // The chosen dubbing comes back as an "anchor" bus event, not as an activity result.
        getBinding().selectDubbingLl.setOnClickListener(v -> SelectDubbingActivity.start(this));
        getBinding().audioLl.setOnClickListener(v -> SelectBgmActivity.start(this, 0));
        getBinding().delTv.setOnClickListener(v -> getBinding().editText.setText(""));
        getBinding().oneClickTv.setOnClickListener(v -> compose());
        RxBus.get().register(this);
        // Shows the choices already stored before any event arrives.
        showVoice();
        showMusic();
    }

    /** The dubbing and music screens answer on the "refresh" tag with "anchor" and "music". */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData event) {
        if ("anchor".equals(event.loginState)) {
            showVoice();
        } else if ("music".equals(event.loginState)) {
            showMusic();
        }
    }

    private void showVoice() {
        getBinding().dubbingTv.setText(CommonSetting.instance().getVoicePersonName());
        // The label is "语速 " followed by the stored anchor speed.
        getBinding().paceTv.setText("语速 " + AnchorManager.instance().getAnchorSpeed());
    }

    private void showMusic() {
        String name = CommonSetting.instance().getBackgroundMusicName();
        // A name is shown only when background music is on and the name is non-empty; otherwise
        // "无背景音乐" is shown.
        getBinding().audioTv.setText(CommonSetting.instance().getIsBackgroundMusic() && !StringUtil.isEmpty(name) ? name : "无背景音乐");
    }

    /** Sends the script with the chosen voice, speed, emotion (filled in by the request) and music. */
    private void compose() {
        // Trimmed first, so whitespace-only text counts as empty and is rejected.
        String text = getBinding().editText.getText().toString().trim();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文案");
            return;
        }
        CommonSetting setting = CommonSetting.instance();
        Map<String, Object> map = new HashMap<>();
        map.put("text", text);
        map.put("anchorId", setting.getVoicePersonId());
        map.put("speed", AnchorManager.instance().getAnchorSpeed());
        map.put("volume", AnchorManager.instance().getAnchorVolume());
        map.put("ratio", setting.getVideoRadioPosition());
        // When music is off an empty URL is sent, while bgmVolume below is still sent.
        map.put("bgmUrl", setting.getIsBackgroundMusic() ? setting.getBackgroundMusicPath2() : "");
        map.put("bgmVolume", setting.getBackgroundMusicVolume());
        map.put("synthRequest", new HashMap<String, String>());
        // Shown before the request; both callbacks dismiss it.
        showLoadingDialog("合成中...");
        TwRequestUtils.tweetRequestCVAT_V2(this, "13011", map, new FailableCallback() {
            @Override
            public void onSuccess(String str) {
                dismissLoadingDialog();
                showToast("已提交，可在作品中查看");
                // The work list is told to refresh before it opens; this editor stays open under
                // it.
                RxBus.get().post("refresh", new WorkSessionData(EventNames.refreshWorkList));
                startActivity(new Intent(GalleryFilmActivity2.this, MyWorkListActivity.class));
            }

            @Override
            public void onFailed(String str) {
                dismissLoadingDialog();
                // A failure with an empty message closes the dialog without a toast.
                if (!StringUtil.isEmpty(str)) {
                    showToast(str);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
