/*
 * Shows a list of background music items handed in at creation and turns the user's choice into
 * the background music settings held by CommonSetting. In mode 0 an item is applied straight from
 * its URL through the use button or the adapter's onItemClick2. In other modes a tap downloads the
 * item through DataCacheManager and converts it to an .mp3 file. A delayed handler message then
 * either opens MusicCutDialog (mode 1) or stores the settings. Each applied choice posts a
 * "refresh" RxBus event carrying WorkSessionData("music"); most paths also finish the host
 * activity. The handler is nulled in onDestroyView so that late conversion callbacks can tell the
 * view is gone.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.OnlineMusicAdapter2;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.dialog.MusicCutDialog;
import com.landevia.xzzj.network.bean.BgMusicItem;
import com.landevia.xzzj.network.bean.BgMusicItems;
import com.landevia.xzzj.callback.BooleanCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.download.DownloadTask;
import com.landevia.xzzj.download.DataCacheManager;
import com.landevia.xzzj.media.MediaTaskFactory;
import com.landevia.xzzj.player.MusicPlayer;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as its own click, list-item, download and adapter-action listener, so all user and
 * download events come back to this one object.
 */
public class OnlineTabFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, DataCacheManager.DownloadListener,
        OnlineMusicAdapter2.OnItemActionListener {

    View rootView;
    ListView listView;
    OnlineMusicAdapter2 adapter;
    /**
     * Set by newInstance and bound to the list only later, in setItems; adapter positions index
     * into its item list.
     */
    BgMusicItems musicItems;
    /**
     * 0 applies items by URL without downloading; 1 opens the cut dialog after decoding; any other
     * value stores the decoded task directly.
     */
    int mode;
    TextView noMusicText;
    private View useButton;
    MusicCutDialog musicDialog;
    /**
     * Created lazily in onStateChanged and reused on later decodes; hidden by both handler
     * messages.
     */
    LoadingDialog loadingDialog7;

    @Override
    public void onPlay(int position) {

    }

    @Override
    public void onReleased() {

    }

    // 1000: the music task is ready to be applied; 2000: decoding failed
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Messages are sent with a 1000 ms delay, so the activity check guards against a fragment
        // that has detached in the meantime.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    if (getActivity() != null) {
                        if (loadingDialog7 != null) {
                            loadingDialog7.hideDialog();
                        }
                        DownloadTask task = (DownloadTask) msg.obj;

                        // Stops adapter preview playback before the cut dialog takes over;
                        // settings are only marked in the dialog's callback, not here.
                        if (mode == 1) {
                            adapter.pauseIfPlaying();
                            musicDialog = new MusicCutDialog(getActivity());
                            musicDialog.setMusicInfo(task);
                            musicDialog.setMusicPlayer(new BooleanCallback() {
                                @Override
                                public void onChanged(boolean result) {
                                    CommonSetting.instance().setIsBackgroundMusic(true);
                                    RxBus.get().post("refresh", new WorkSessionData("music"));
                                }
                            });
                            musicDialog.show();
                        } else {
                            CommonSetting.instance().setBackgroundMusicName(task.name);
                            // Stored as name;path;url, so a task named "a" at "/m/a" with URL "u"
                            // gives "a;/m/a;u".
                            CommonSetting.instance().setBackgroundMusicPath(task.name + ";" + task.path + ";" + task.url);
                            CommonSetting.instance().setBackgroundMusicPath2(task.url);
                            CommonSetting.instance().setIsBackgroundMusic(true);
                            RxBus.get().post("refresh", new WorkSessionData("music"));
                        }
                    }
                    break;
                case 2000:
                    if (loadingDialog7 != null) {
                        loadingDialog7.hideDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Builds a fresh adapter on each call and copies the current mode into it, so mode must be set
     * before the first call.
     */
    private void setItems(BgMusicItems musicItems) {
        this.musicItems = musicItems;
        adapter = new OnlineMusicAdapter2(musicItems, getContext(), this, 0);
        adapter.setMusicMode(mode);
        listView.setAdapter(adapter);
    }

    /**
     * Fields are assigned directly rather than through arguments, and the view is not bound until
     * loadDataOnce runs.
     */
    public static OnlineTabFragment newInstance(BgMusicItems musicItems, int mode) {
        OnlineTabFragment fragment = new OnlineTabFragment();
        fragment.musicItems = musicItems;
        fragment.mode = mode;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_no_music_tv) {
            CommonSetting.instance().setBackgroundMusicName("");
            CommonSetting.instance().setIsBackgroundMusic(false);
            RxBus.get().post("refresh", new WorkSessionData("music"));
            requireActivity().finish();
        } else if (id == R.id.tv_use) {
            // A negative position means nothing is selected; tracking is recorded before the early
            // return because the shared tracking call at the end is skipped.
            int position = adapter.selectedPosition;
            if (position < 0) {
                showToast("请先选择");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            BgMusicItem item = musicItems.item.get(position);
            CommonSetting.instance().setBackgroundMusicName(item.name);
            // Uses the same three-field layout as the decoded path but with an empty middle field,
            // since no local file exists in this path.
            CommonSetting.instance().setBackgroundMusicPath(item.name + ";;" + item.url);
            CommonSetting.instance().setBackgroundMusicPath2(item.url);
            CommonSetting.instance().setIsBackgroundMusic(true);
            RxBus.get().post("refresh", new WorkSessionData("music"));
            requireActivity().finish();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Listeners are attached here, but the list gets no adapter until the first onResume.
        rootView = inflater.inflate(R.layout.fragment_online_tab, null);
        listView = (ListView) rootView.findViewById(R.id.anchors_list);
        noMusicText = (TextView) rootView.findViewById(R.id.m_no_music_tv);
        useButton = rootView.findViewById(R.id.tv_use);
        noMusicText.setOnClickListener(this);
        useButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * Nulling the handler lets the async conversion callbacks in onStateChanged detect a destroyed
     * view and drop their results. Releasing the adapter's player stops preview audio.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (musicDialog != null) {
            musicDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adapter != null) {
            MusicPlayer player = adapter.getPlayer();
            if (player != null) {
                player.release();
            }
            adapter = null;
        }
    }

    /**
     * Mode 0 only records the tap. Other modes need storage permission, debounce taps within 1000
     * ms, and then start, toggle or apply a download depending on the cached task.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        BgMusicItem item = musicItems.item.get(position);
        Log.e("###########", "onItemClick   item==" + GsonUtils.beanToJson(item));
        if (this.mode == 0) {
            GravityEngineAutoTrackHelper.trackListView(adapterView, view, position);
            return;
        }
        // Without the permission the user is sent to a request screen and the tap is otherwise
        // ignored.
        if (!PermissionUtils.checkPermission(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> desc = new ArrayList<>();
            desc.add("存储权限用于保存下载的音乐，请同意授予权限!");
            ArrayList<String> per = new ArrayList<>();
            per.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(requireActivity(), desc, per);
            GravityEngineAutoTrackHelper.trackListView(adapterView, view, position);
            return;
        }
        if (!Utils.isFastDoubleClick(1000)) {
            DownloadTask task = DataCacheManager.getInstance().getTask(item);
            if (task == null) {
                // This fixed-name item skips the download and goes straight to decoding with
                // playWhenFinish set.
                if (item.getName().equals("免费音乐")) {
                    onStateChanged(item, true);
                } else {
                    task = new DownloadTask();
                    task.id = item.getId();
                    // The score must be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    task.score = Integer.parseInt(item.getScore());
                    // The download target is the music directory plus the bare item name;
                    // onStateChanged later looks for the same path with ".mp3" appended.
                    task.path = CommonConfig.getMusicPath() + item.getName();
                    task.url = item.url;
                    task.name = item.getName();
                    task.size = item.getSize();
                    DataCacheManager.getInstance().startDownload(task);
                }
            } else {
                // Only a finished download is applied; every other status is handed to
                // toggleDownload.
                switch (task.status) {
                    case Finished:
                        onStateChanged(item, true);
                        break;
                    default:
                        DataCacheManager.getInstance().toggleDownload(task);
                        break;
                }
            }
        } else {
            showToast("请不要快速点击");
        }
        TextView btn = (TextView) view.findViewById(R.id.download_btn);
        if (btn != null) {
            // Registers the row's button under the item id, even when the tap was rejected as too
            // fast.
            OnlineMusicFragment.registerTextView(item.getId(), btn);
        }
        adapter.notifyDataSetChanged();
        GravityEngineAutoTrackHelper.trackListView(adapterView, view, position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is null after onDestroyView, so this guard matters when pause follows view
        // teardown.
        if (adapter != null) {
            adapter.releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isDataLoaded flag makes the adapter bind only on the first resume, not on later
        // returns to the screen.
        loadDataOnce();
    }

    /**
     * Marks the item as background music without a path and hands result code 1001 with an empty
     * intent back to the caller.
     */
    @Override
    public void onDownload(BgMusicItem item) {
        CommonSetting.instance().setBackgroundMusicName(item.name);
        CommonSetting.instance().setIsBackgroundMusic(true);
        Intent intent = new Intent();
        getActivity().setResult(1001, intent);
        getActivity().finish();
    }

    /**
     * Static, so it is shared by every instance of this fragment. It is set when onStateChanged is
     * called with playWhenFinish false, and read by onProgress and onStatusChanged.
     */
    private static BgMusicItem pendingItem;

    /**
     * With playWhenFinish false the item is only remembered as pending. Otherwise a loading dialog
     * is shown and a task is decoded, then handed to the handler as message 1000.
     */
    @Override
    public void onStateChanged(BgMusicItem item, boolean playWhenFinish) {
        if (playWhenFinish) {
            CommonSetting.instance().setBackgroundMusicUrl(item.url);
            CommonSetting.instance().setBackgroundMusicName(item.getName());
            CommonSetting.instance().setIsBackgroundMusic(true);
            if (loadingDialog7 == null) {
                loadingDialog7 = new LoadingDialog(getActivity(), "解码中...");
            }
            loadingDialog7.showDialog();
            // An item with no URL uses a Raw task pointing at the fixed file "diamond.mp3" in the
            // music directory, with no conversion step.
            if (StringUtil.isEmpty(item.url)) {
                DownloadTask task = new DownloadTask();
                task.id = item.getId();
                task.score = Integer.parseInt(item.getScore());
                task.path = CommonConfig.getMusicPath() + "diamond.mp3";
                task.url = item.url;
                task.name = item.getName();
                task.size = item.getSize();
                task.type = DownloadTask.SourceType.Raw;
                task.interval = 1000;
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = task;
                handler.sendMessageDelayed(msg, 1000);
            } else {
                DownloadTask task = DataCacheManager.getInstance().getTask(item);
                // Clears the shared temporary mp3 file before a new decode.
                FileUtil.delFile(CommonConfig.getMp3TmpPath());
                Log.e("###########", "onDownloadBtnClick   task==" + GsonUtils.beanToJson(task));
                // The path is rebuilt from the name, so for music path "/m/" and name "song" the
                // source is "/m/song" and the decoded file is "/m/song.mp3".
                task.path = CommonConfig.getMusicPath() + task.name;

                File file = new File(task.path + ".mp3");
                if (!file.exists()) {
                    // Conversion runs asynchronously; failure sends 2000 to hide the dialog, and
                    // success posts the task only if the view still exists.
                    MediaTaskFactory.createGifConvert(task.path, task.path + ".mp3", new FailableCallback() {
                        @Override
                        public void onFailed(String message) {
                            if (handler != null) {
                                handler.sendEmptyMessage(2000);
                            }
                        }

                        @Override
                        public void onSuccess(String savePath) {
                            if (handler == null) {
                                return;
                            }
                            Message msg = new Message();
                            msg.what = 1000;
                            msg.obj = task;
                            handler.sendMessageDelayed(msg, 1000);
                        }
                    });
                } else {
                    // An mp3 already decoded earlier is reused, but the message is still delayed
                    // 1000 ms.
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = task;
                    handler.sendMessageDelayed(msg, 1000);
                }
            }
        } else {
            OnlineTabFragment.pendingItem = item;
        }
    }

    @Override
    public void onProgress(final DownloadTask task, float progress) {
        // Download progress may arrive off the main thread, so the adapter is updated on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the pending item's progress reaches the adapter, matched by id.
                if (pendingItem != null && !TextUtils.isEmpty(pendingItem.getId()) && pendingItem.getId().equals(task.id)) {
                    adapter.notifyProgress(task);
                }
            }
        });
    }

    @Override
    public void onDownloadFailed(DownloadTask task, int errorCode, String errorMessage, String hint) {
    }

    @Override
    public void onStatusChanged(DownloadTask task) {
        // Matches the pending item by URL rather than id. Any status change for it sets the name
        // and finishes with result 1001.
        if (pendingItem != null && task.url.equals(pendingItem.getUrl())) {
            CommonSetting.instance().setBackgroundMusicName(pendingItem.getName());

            Intent intent = new Intent();
            getActivity().setResult(1001, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDownloadCanceled(DownloadTask task) {

    }

    @Override
    public void onDownloadPaused(DownloadTask task) {

    }

    /**
     * Stops preview playback without discarding the adapter or its player.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.pauseIfPlaying();
        }
    }

    /**
     * Applies the item the same way as the use button, by name and URL with an empty path field.
     */
    @Override
    public void onItemClick2(int position) {
        BgMusicItem item = musicItems.item.get(position);
        CommonSetting.instance().setBackgroundMusicName(item.name);
        CommonSetting.instance().setBackgroundMusicPath(item.name + ";;" + item.url);
        CommonSetting.instance().setBackgroundMusicPath2(item.url);
        CommonSetting.instance().setIsBackgroundMusic(true);
        RxBus.get().post("refresh", new WorkSessionData("music"));
        requireActivity().finish();
    }

    /**
     * isDataLoaded comes from BaseFragment; once it is set, later calls keep the existing adapter.
     */
    void loadDataOnce() {
        if (this.isDataLoaded) {
            return;
        }
        this.isDataLoaded = true;
        setItems(musicItems);
    }
}
