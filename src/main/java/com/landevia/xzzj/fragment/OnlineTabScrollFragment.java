/*
 * Lists one category of online background-music items and turns a tap on an item into either a
 * download through DataCacheManager or a selected background track. Taps pass a storage-permission
 * check and a one-second double-tap guard. Playback requests build or fetch a DownloadTask, make
 * sure an ".mp3" file exists, then post message 1000 to the handler after one second. The handler
 * either opens a MusicCutDialog (mode 1) or writes the track into CommonSetting, and then
 * broadcasts a "refresh" event over RxBus. The static fields lastRefreshTime and pendingItem are
 * shared by every instance of this fragment.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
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
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.OnlineMusicAdapter;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.dialog.MusicCutDialog;
import com.landevia.xzzj.network.bean.BgMusicItem;
import com.landevia.xzzj.network.bean.BgMusicItems;
import com.landevia.xzzj.network.bean.Mp3Info;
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
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import com.landevia.xzzj.utils.AppLogger;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives list taps, download callbacks from DataCacheManager and play actions from
 * OnlineMusicAdapter, all routed back into the same handler and CommonSetting state.
 */
public class OnlineTabScrollFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        DataCacheManager.DownloadListener,
        OnlineMusicAdapter.OnMusicActionListener {
    private static final String TAG = "OnlineTabFragment";
    BgMusicItems musicItems;
    ListView listView;
    View rootView;
    TextView noMusicText;
    /**
     * Static, so the two-second throttle in onRefresh is shared by every instance, not kept per
     * fragment.
     */
    private static long lastRefreshTime = 0;
    private Mp3Info currentMp3Info;
    /**
     * Set only when onPlayStateChanged receives false. onProgress and onStatusChanged ignore every
     * task except the one matching this item.
     */
    private static BgMusicItem pendingItem;

    /**
     * In the handler, 1 makes a finished task open the cut dialog; any other value stores the
     * track in CommonSetting directly. It is also passed to the adapter to set download
     * visibility.
     */
    int mode;
    OnlineMusicAdapter adapter;
    /**
     * Replaces the adapter each time it is called, passing this fragment as the action listener.
     * The player of any previous adapter is not released here.
     */
    private void bindAdapter(BgMusicItems item) {
        this.musicItems = item;
        adapter = new OnlineMusicAdapter(item, getContext(), this,0);
        adapter.setDownloadVisibility(mode);
        listView.setAdapter(adapter);

    }

    /**
     * Writes the fields directly. The list itself is only bound later, when onResume calls
     * loadMusicList.
     */
    public static OnlineTabScrollFragment newInstance(BgMusicItems item, int mode) {
        OnlineTabScrollFragment fragment = new OnlineTabScrollFragment();
        fragment.musicItems = item;
        fragment.mode = mode;
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // The "no music" entry clears the stored name and flag, notifies refresh subscribers and
        // closes the host activity.
        if (v.getId() == R.id.m_no_music_tv) {
            CommonSetting.instance().setBackgroundMusicName("");
            CommonSetting.instance().setIsBackgroundMusic(false);
            RxBus.get().post("refresh", new WorkSessionData("music"));
            requireActivity().finish();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    LoadingDialog loadingDialog8;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_tab, container, false);
        this.rootView = view;
        listView = view.findViewById(R.id.anchors_list);
        noMusicText = rootView.findViewById(R.id.m_no_music_tv);
        noMusicText.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        rootView.findViewById(R.id.tv_use).setVisibility(View.GONE);
        // Registered here and unregistered in onDestroyView, so onRefresh only receives events
        // while the view exists.
        RxBus.get().register(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: " );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
        Log.e(TAG, "onDestroyView: " );
        // 安全关闭对话框
        if (musicDialog != null) {
            musicDialog.dismiss();
        }

        // 清理Handler消息
        if (handler != null) {
            // Drops any pending delayed 1000 or 2000 message so it cannot reach the dialog or
            // CommonSetting after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }

        // 释放音频资源
        if (adapter != null) {
            MusicPlayer player = adapter.getPlayer();
            if (player != null) {
                player.release();
            }
            // Nulled so the later adapter != null checks skip work on the released player.
            adapter = null;
        }

    }

    MusicCutDialog musicDialog;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1000: {
                    // A delayed message can arrive after the activity is detached; in that case
                    // nothing is shown or stored.
                    if (getActivity() == null) {
                        return;
                    }
                    if (loadingDialog8 != null) {
                        loadingDialog8.hideDialog();
                    }
                    DownloadTask downloadTask = (DownloadTask) msg.obj;
                    // Playback is paused first so the cut dialog can play the chosen track. The
                    // stored flag is set and refresh is posted only when the dialog reports a
                    // change.
                    if (mode == 1) {
                        if (adapter != null) {
                            adapter.pauseIfPlaying();
                        }
                        musicDialog = new MusicCutDialog(getActivity());
                        musicDialog.setMusicInfo(downloadTask);
                        musicDialog.setMusicPlayer(new BooleanCallback() {
                            @Override
                            public void onChanged(boolean abool) {
                                CommonSetting.instance().setIsBackgroundMusic(true);
                                RxBus.get().post("refresh", new WorkSessionData("music"));
                            }
                        });
                        musicDialog.show();
                    } else {
                        CommonSetting.instance().setBackgroundMusicName(downloadTask.name);
                        // Stored as "name;path;url" in one string, for example
                        // "song;<musicPath>song;<url>".
                        CommonSetting.instance().setBackgroundMusicPath(downloadTask.name + ";" + downloadTask.path + ";" +downloadTask.url);
                        CommonSetting.instance().setBackgroundMusicPath2(downloadTask.url);
                        CommonSetting.instance().setIsBackgroundMusic(true);
                        RxBus.get().post("refresh", new WorkSessionData("music"));
                    }
                    break;
                }
                // Sent by onPlayStateChanged when the ".mp3" conversion fails.
                case 2000: {
                    if (loadingDialog8 != null) {
                        loadingDialog8.hideDialog();
                    }
                    break;
                }
            }
        }
    };



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        BgMusicItem item = musicItems.item.get(position);
        // Without MANAGE_EXTERNAL_STORAGE the tap only opens the permission request and ends. It
        // does not download, play or refresh the adapter.
        if (!PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionTextList = new ArrayList<>();
            permissionTextList.add("存储权限用于保存下载的音乐，请同意授予权限!");

            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(requireActivity(), permissionTextList, permissionList);
            GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // When this returns true, only a toast is shown. The text-view registration and adapter
        // refresh below still run.
        if (!Utils.isFastDoubleClick(1000)) {
            DownloadTask task = DataCacheManager.getInstance().getTask(item);
            if (task == null) {
                // The inserted free-music entry has no download; it goes straight to playback,
                // where its empty url takes the raw-resource branch.
                if (item.getName().equals("免费音乐")) {
                    onPlayStateChanged(item, true);
                } else {
                    DownloadTask item2 = new DownloadTask();
                    item2.id = item.getId();
                    // The score must be an integer string, otherwise parseInt throws
                    // NumberFormatException.
                    item2.score = Integer.parseInt(item.getScore());
                    item2.path = CommonConfig.getMusicPath() + item.getName();
                    item2.url = item.url;
                    item2.name = item.getName();
                    item2.size = item.getSize();
                    DataCacheManager.getInstance().startDownload(item2);
                }
            } else {
                // A finished download is played; in any other state the tap toggles the download
                // (pause or resume) in DataCacheManager.
                switch (task.status) {
                    case Finished:
                        onPlayStateChanged(item, true);
                        break;
                    default:
                        DataCacheManager.getInstance().toggleDownload(task);
                        break;
                }
            }
        } else {
            showToast("请不要快速点击");
        }
        // The row's download button is registered by item id so OnlineMusicFragment can update
        // that view.
        TextView downloadView = view.findViewById(R.id.download_btn);
        if (downloadView != null) {
            OnlineMusicFragment.registerTextView(item.getId(),downloadView);
        }
        adapter.notifyDataSetChanged();
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData event) {
        // Only events whose loginState is "update_audio" are handled. The url is logged for any
        // coin value, but only "audio" builds a task.
        if (event.loginState.equals("update_audio")) {
            currentMp3Info = event.getMp3Info();
            String mode = event.getCoin();
            if (mode.equals("audio")) {
                // 节流时间设置为2秒（2000ms）
                final long THROTTLE_TIME = 2 * 1000;
                long currentTime = System.currentTimeMillis();

                // With a two-second window, events at 0 ms and 1500 ms give one task; a third at
                // 2000 ms passes again, since the window is measured from the last accepted call.
                if (currentTime - lastRefreshTime >= THROTTLE_TIME) {
                    lastRefreshTime = currentTime;
                    Log.e("update_audio-fragment", "onRefresh: " + currentMp3Info.getFileName());
                    if (this.mode == 1) {
                        DownloadTask downloadTask = new DownloadTask();
                        downloadTask.path = currentMp3Info.getUrl();
                        downloadTask.url = currentMp3Info.getUrl();
                        downloadTask.name = currentMp3Info.getFileName();
                        downloadTask.size = currentMp3Info.getFileSize();
                        downloadTask.type = DownloadTask.SourceType.Local;
                        downloadTask.interval = 0;
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = downloadTask;
                        // Uses the same delayed message 1000 path as the list, but with a Local
                        // task whose path is the url itself.
                        handler.sendMessageDelayed(message, 1000);
                    }
                } else {
                    // 记录被节流的调用
                    Log.d("SafeCall", "忽略调用：过于频繁");
                }
            }
            AppLogger.logUrl(currentMp3Info.getUrl());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but loadMusicList returns at once after the first successful pass.
        loadMusicList();
    }

    @Override
    public void onPlayRequested(BgMusicItem item) {
        CommonSetting.instance().setBackgroundMusicName(item.name);
        CommonSetting.instance().setIsBackgroundMusic(true);
        Intent intent = new Intent();
        // Result code 1001 tells the caller that a track was chosen before the activity closes.
        getActivity().setResult(1001, intent);
        getActivity().finish();

    }

    @Override
    public void onPlayStateChanged(BgMusicItem item, boolean bl) {
        if (bl) {
            CommonSetting.instance().setBackgroundMusicUrl(item.url);
            CommonSetting.instance().setBackgroundMusicName(item.getName());
            CommonSetting.instance().setIsBackgroundMusic(true);
            // Created once and reused; both handler cases hide it again.
            if (loadingDialog8 == null) {
                loadingDialog8 = new LoadingDialog(getActivity(), "解码中...");
            }
            loadingDialog8.showDialog();
            // An empty url means the free-music entry: a Raw task with a fixed "diamond.mp3" path
            // and a 1000 interval is posted without checking the cache.
            if (StringUtil.isEmpty(item.url)) {
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.id = item.getId();
                downloadTask.score = Integer.parseInt(item.getScore());
                downloadTask.path = CommonConfig.getMusicPath() + "diamond.mp3";
                downloadTask.url = item.url;
                downloadTask.name = item.getName();
                downloadTask.size = item.getSize();
                downloadTask.type = DownloadTask.SourceType.Raw;
                downloadTask.interval = 1000;
                Message message = new Message();
                message.what = 1000;
                message.obj = downloadTask;
                handler.sendMessageDelayed(message, 1000);
                return;
            }
            // A cached task must exist for the item here, since it is used without a null check.
            DownloadTask task = DataCacheManager.getInstance().getTask(item);
            // The temporary mp3 path is cleared before each non-raw selection.
            FileUtil.delFile(CommonConfig.getMp3TmpPath());
            task.path = CommonConfig.getMusicPath() +  task.name ;
            File mp3File = new File(task.path + ".mp3");
            // Converts the downloaded file at task.path into task.path + ".mp3" only if that file
            // is missing. On success, the same delayed message as the existing-file branch is
            // sent.
            if (!mp3File.exists()) {
                MediaTaskFactory.createGifConvert(task.path, task.path  + ".mp3", new FailableCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = task;
                        handler.sendMessageDelayed(message, 1000);
                    }

                    @Override
                    public void onFailed(String msg) {
                        handler.sendEmptyMessage(2000);
                    }
                });
            } else {
                Message message = new Message();
                message.what = 1000;
                message.obj = task;
                handler.sendMessageDelayed(message, 1000);
            }
        } else {
            // With false nothing plays. The item is remembered so later progress and status
            // callbacks for it are handled.
            pendingItem = item;
        }
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onReleased() {

    }


    @Override
    public void onProgress(final DownloadTask task, float speed) {

        // 在主线程更新UI
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 检查是否有待处理项
                if (pendingItem != null && !TextUtils.isEmpty(pendingItem.getId())) {
                    if (pendingItem.getId().equals(task.id)) {
                        adapter.refreshProgress(task);
                    }
                }
            }
        });
    }

    @Override
    public void onDownloadPaused(DownloadTask task) {

    }

    @Override
    public void onStatusChanged(DownloadTask task) {

        // If no item is pending, status changes are ignored. A status change for the pending
        // item's url stores its name and closes the activity with result 1001.
        if (pendingItem == null) {
            return;
        }
        if(task.url.equals(pendingItem.getUrl())) {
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
    public void onDownloadFailed(DownloadTask task, int errorCode, String errorMessage, String errorDetails) {

    }

    public void resetAdapter() {
        if (adapter != null) {
            adapter.pauseIfPlaying();
        }
    }
    void loadMusicList() {
        // The flag makes the insertion and binding below run once.
        if (isDataLoaded) {
            return;
        }
        isDataLoaded = true;
        // For typeid "1", a free-music entry (id "0", score "0", empty url) is inserted at index
        // 0. Checking the first name prevents inserting it twice. An empty list also gets the
        // entry.
        if (musicItems != null && "1".equals(musicItems.typeid) && (musicItems.item.isEmpty() || !"免费音乐".equals(musicItems.item.get(0).name))) {
            BgMusicItem item = new BgMusicItem();
            item.setId("0");
            item.setName("免费音乐");
            item.setScore("0");
            item.setSize("3.9");
            item.setUrl("");
            musicItems.item.add(0, item);


        }
        // Binds even when musicItems is null; insertion is skipped in that case.
        bindAdapter(musicItems);

    }

}
