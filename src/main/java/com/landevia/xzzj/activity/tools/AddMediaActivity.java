/*
 * Lets the user choose one audio track, either from the device's local music list or by importing
 * the audio of a single item picked in the external media picker, and hands the choice back as a
 * "refresh" event on RxBus. initView loads the local tracks into an AudioListAdapter, and the
 * search box narrows them through filterAudio. Checking a row in the list toggles a preview
 * through the AudioPlayer helper. The Next button posts the adapter's selected Mp3Info together
 * with the "type" extra, and a picked item goes through onActivityResult to saveInputAudio, which
 * posts a similar event tagged "video". Either path finishes the activity.
 */
package com.landevia.xzzj.activity.tools;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.AudioListAdapter;
import com.landevia.xzzj.callback.MakeClickListener;
import com.landevia.xzzj.data.AudioPlayer;
import com.landevia.xzzj.dialog.ConfirmDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.manager.bean.LocalMusic;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddMediaActivity extends AudioBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Points at either allMusic or filterAudioList, depending on the search text; the Next button
     * reads the user's choice from it with getSelectedInfo.
     */
    AudioListAdapter adapter;
    private TextView titleTextView;
    private TextView rightTextView;
    private ListView audioListView;
    private TextView nextButton;
    private LinearLayout rootLayout;
    /**
     * Copied from the launching Intent's "type" extra; it decides whether the picker button is
     * shown and is sent on as the coin of the Next event.
     */
    private String type;
    private EditText searchInput;
    private View backView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_media;
    }

    /**
     * The back, select and next wrappers all route to onClick and then report the view to the
     * GravityEngine tracker.
     */
    private void onBackClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true when the link matches any "link" entry in the JSON array stored under
     * "audioLinkData", with an empty array as the default; for example " a.mp3 " matches a stored
     * "a.mp3" because both sides are trimmed.
     */
    private boolean isAudioLinkValid(String link) {
        boolean ret = false;
        String jsonData = (String) SPUtils.getLink("audioLinkData", "[]");
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                String tempLink = jsonArray.getJSONObject(i).getString("link");
                // A null link never matches, and a null stored link is compared as "".
                if (link != null && link.trim().equals(tempLink != null ? tempLink.trim() : "")) {
                    ret = true;
                    break;
                }
            }
        } catch (JSONException e) {
            // If the stored JSON cannot be parsed, or an entry lacks a "link" string, the error is
            // only printed and the method returns false unless a match was already found.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Replaced in initView by the local track list; it stays the unfiltered source for every
     * search.
     */
    List<Mp3Info> allMusic = new ArrayList<>();
    List<Mp3Info> filterAudioList = new ArrayList<>();

    /**
     * Rebuilds the filtered list from allMusic on each call. An empty search hands the full list
     * back to the adapter. Otherwise only tracks with a non-null file name containing the text are
     * kept.
     */
    private void filterAudio() {
        filterAudioList.clear();
        final String searchText = searchInput.getText().toString();
        if (StringUtil.isEmpty(searchText)) {
            adapter.setAudioList(allMusic);
        } else {
            for (int i = 0; i < allMusic.size(); i++) {
                Mp3Info audio = allMusic.get(i);
                if (audio != null && audio.getFileName() != null) {
                    // The match is case-sensitive: "rain" matches "rain.mp3" but not "Rain.mp3".
                    if (audio.getFileName().contains(searchText)) {
                        filterAudioList.add(audio);
                    }
                }
            }
            adapter.setAudioList(filterAudioList);
        }
        adapter.notifyDataSetChanged();
    }

    private void onNextClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSelectClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wraps an imported path in an Mp3Info, using the extracted file name as the title and the
     * path as the URL, then sends it to subscribers and closes the screen.
     */
    private void saveInputAudio(String inputAudio) {

        boolean linkValid = isAudioLinkValid(inputAudio);

        final Mp3Info mp3Info = new Mp3Info();
        mp3Info.setTitle(FileUtil.extractFileName(inputAudio));
        mp3Info.setUrl(inputAudio);
        // A link found in the stored list gets duration 0; any other path is measured with
        // AudioPlayer.getDuration.
        if(linkValid) {
            mp3Info.setDuration(0);
        } else {
            mp3Info.setDuration(AudioPlayer.getDuration(inputAudio));
        }

        // The event is posted from this worker thread about one second later, by which time
        // finish() below has already been called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    WorkSessionData workSessionData = new WorkSessionData("update_audio");
                    workSessionData.setMp3Info(mp3Info);
                    // Imported audio is always tagged "video", unlike the Next path, which
                    // forwards type.
                    workSessionData.setCoin("video");
                    RxBus.get().post("refresh", workSessionData);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        finish();
    }

    private void bindViews(View view) {

        rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        titleTextView = (TextView) view.findViewById(R.id.m_title_tv);
        rightTextView = (TextView) view.findViewById(R.id.m_right_tv);
        audioListView = (ListView) view.findViewById(R.id.m_audio_lv);
        nextButton = (TextView) view.findViewById(R.id.m_next_tv);
        searchInput = (EditText) view.findViewById(R.id.m_input_et);

        backView = (View) view.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(v -> onBackClick(v));
        rightTextView.setOnClickListener(v -> onSelectClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
    }

    @Override
    protected void initView() {

        type = getIntent().getStringExtra("type");
        // Views are looked up under the window's decor view, so the layout must already be in
        // place when initView runs.
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleTextView.setText("导入音频");
        rightTextView.setText("选择视频");

        rightTextView.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        // Only the value "audio" hides the picker button; any other value, including a missing
        // extra, shows it.
        if ("audio".equals(type)) {
            rightTextView.setVisibility(View.GONE);
        } else {
            rightTextView.setVisibility(View.VISIBLE);
        }

        // Local tracks are loaded once here, and the adapter starts with the full list.
        allMusic = LocalMusic.getMp3Infos(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change, so each keystroke rebuilds the list.
                filterAudio();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter = new AudioListAdapter(this);
        adapter.setAudioList(allMusic);
        adapter.setPlayer(new MakeClickListener() {
            @Override
            public void onMakeClick(int position) {

            }

            @Override
            public void onChecked(String desc, boolean isChecked) {
                // The desc string is treated as a file path: checking a row pauses playback, and
                // unchecking it plays that file.
                if (isChecked) {
                    AudioPlayer.pause();
                } else {
                    playAudio2(desc);
                }
            }
        });
        audioListView.setAdapter(adapter);

    }

    /**
     * Pausing first stops any current preview before the next one starts. This activity is passed
     * as both the completion and the prepared listener.
     */
    private void playAudio2(String filePath) {
        AudioPlayer.pause();
        AudioPlayer.playFile(filePath, this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 66 matches the picker launch in onClick. Only the first selected item is
        // used, since the picker is limited to one.
        if (requestCode == 66 && data != null) {

            selectedMedia = data.getParcelableArrayListExtra("select_result");

            if (selectedMedia != null && !selectedMedia.isEmpty()) {
                Media m = selectedMedia.get(0);
                if (m != null && m.path != null) {
                    inputAudioPath = m.path;
                    LogUtils.saveLogFile2("onActivityResult  mInputAudio==" + inputAudioPath);
                    saveInputAudio(inputAudioPath);
                }
            }
        }
    }

    /**
     * Shared handler for the back, picker and Next buttons. Every branch ends by reporting the
     * click to the tracker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:

                Intent intent = new Intent();
                intent.setClass(AddMediaActivity.this, PickerActivity.class);
                // The picker is told to allow at most one selection, and its result comes back to
                // onActivityResult with request code 66.
                intent.putExtra("select_mode", 102);
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, 66);
                break;
            case R.id.m_next_tv:

                // With nothing selected, a dialog blocks the step; otherwise the selection is
                // posted and the screen closes.
                Mp3Info selectMp3Info = adapter.getSelectedInfo();
                //还未选择音频
                if (selectMp3Info == null) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitleText("出错了");
                    dialog.setMessage("请先选择音频，然后才可以进入下一步！");
                    dialog.setPositiveButtonStyled("知道了", 0, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        }
                    });
                    dialog.show();
                } else {

                    if (selectMp3Info == null) {
                        showToast("请选择正确的音频");
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        return;
                    }
                    // When a track has no title, it gets one derived from its file name through
                    // FileUtil.getFileNameNoEx.
                    if (StringUtil.isEmpty(selectMp3Info.getTitle())) {
                        selectMp3Info.setTitle(FileUtil.getFileNameNoEx(selectMp3Info.getFileName()));
                    }

                    WorkSessionData workSessionData = new WorkSessionData("update_audio");
                    workSessionData.setMp3Info(selectMp3Info);
                    // Unlike imported audio, a chosen local track carries the caller's type as its
                    // coin.
                    workSessionData.setCoin(type);
                    RxBus.get().post("refresh", workSessionData);
                    finish();
                }
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    /**
     * When a preview finishes, the shared AudioPlayer is released rather than kept for reuse.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        AudioPlayer.releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.releasePlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
