/*
 * Backs a ListView of online background-music items, where each row has a play/pause control and a
 * download-status button. getView binds each row from the current item list and the adapter's
 * playingPosition and selectedPosition, so every notifyDataSetChanged redraws icons and highlights
 * from that state. Tapping a row's play area releases the single shared MusicPlayer, then either
 * stops or starts the tapped track, showing a loading dialog until the track is prepared. Download
 * state comes from DataCacheManager tasks. The adapter registers as a download listener, and
 * progress and status callbacks are posted to a main-looper Handler that rewrites the TextView the
 * fragment returns for the task id.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.fragment.OnlineMusicFragment;
import com.landevia.xzzj.network.bean.BgMusicItem;
import com.landevia.xzzj.network.bean.BgMusicItems;
import com.landevia.xzzj.download.DataCacheManager;
import com.landevia.xzzj.download.DownloadTask;
import com.landevia.xzzj.player.MusicPlayer;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.ProgressWheel;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import com.landevia.xzzj.utils.AppLogger;

/**
 * Adapter for online music list
 */
public class OnlineMusicAdapter2 extends BaseAdapter implements MusicPlayer.PlayerListener, DataCacheManager.DownloadListener{

    /**
     * Caches one row's subviews so recycled rows skip findViewById; getView stores the holder as
     * the tag of both the row and its play layout.
     */
    private static class ViewHolder {
        RelativeLayout playLayout;
        View placeholderView;
        TextView downloadButton;
        ImageView playButton;
        TextView nameText;
        TextView sourceText;
        View clickArea;
        ProgressWheel progressWheel;
    }

    /**
     * Row actions reported to the host; onItemClick2 has an empty default body, so implementers
     * need not override it.
     */
    public interface OnItemActionListener {
        void onPlay(int position);
        void onDownload(BgMusicItem item);
        void onStateChanged(BgMusicItem item,boolean repairing);
        default void onItemClick2(int position){}
    }

    private Context context;


    /**
     * Its item list is the single source for getCount and getView; a null container yields zero
     * rows.
     */
    private BgMusicItems musicItems;

    /**
     * May be null; the download click checks it before calling.
     */
    OnItemActionListener listener;
    private ListView listView;
    private LoadingDialog loadingDialog;
    /**
     * Derived once from screen width in the constructor.
     */
    private int columnCount;

    /**
     * The musicMode argument is stored in listType, not in the musicMode field; that field changes
     * only through setMusicMode.
     */
    public OnlineMusicAdapter2(BgMusicItems items, Context context, OnItemActionListener listener,int musicMode) {
        this.musicItems = items;
        this.listener = listener;
        this.context = context;
        listType = musicMode;

        // Example: a width of 1080 gives two columns, while exactly 960 gives one, because the
        // test is strictly greater.
        int w = Utils.getScreenW(BaseApplication.getInstance());
        if (w>960) {
            columnCount = 2;
        } else {
            columnCount = 1;
        }
        player = new MusicPlayer();
        // Registering here makes download callbacks reach this adapter from construction on; the
        // handler they post to already exists, because field initializers run before the
        // constructor body.
        DataCacheManager.getInstance().addListener(this);
    }

    /**
     * Replaces the data and redraws every row; playingPosition and selectedPosition are kept, so
     * they may point at different items in the new list.
     */
    public void setMusicItems(BgMusicItems items) {
        this.musicItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (musicItems != null) {
            return musicItems.item.size();
        }
        return 0;
    }

    /**
     * Returns the position itself rather than the music item.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }
    /**
     * Read by bindDownloadState; 0 (the default) makes every row with a URL show as downloaded.
     */
    int musicMode;
    @Override
    public long getItemId(int i) {
        return i;
    }
    private int listType = 0;
    /**
     * Set by the adapter's own player callbacks; getView does not read it.
     */
    private boolean resumed = false;

    /**
     * Index of the row whose track is playing, or -1 for none; it decides which row shows the
     * pause icon.
     */
    private int playingPosition = -1;

    // 选中的position
    public int selectedPosition = -1;
    private int pendingPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Captured from the first parent passed in, which is assumed to be a ListView; the cast
        // throws otherwise.
        if (listView==null){
            listView = (ListView)viewGroup;
        }
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout parameters are not applied
            // from the list.
            convertView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.online_music_tab_adapter, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.music_name);
            holder.sourceText = convertView.findViewById(R.id.music_time);
            holder.clickArea = convertView.findViewById(R.id.rlClick);
            holder.downloadButton = convertView.findViewById(R.id.download_btn);
            holder.playLayout = convertView.findViewById(R.id.play_layout);
            holder.playButton = convertView.findViewById(R.id.play_btn);
            holder.progressWheel = convertView.findViewById(R.id.progress_wheel);
            holder.playLayout.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Throws if position is outside the current list, so the list must not shrink without
        // notifyDataSetChanged.
        BgMusicItem item = musicItems.item.get(position);

        holder.nameText.setText(item.name);

        // An item without a URL is treated as already local: downloaded style, no task lookup, and
        // playback uses the bundled fallback file.
        if (StringUtil.isEmpty(item.url)){
            setDownloadButtonStyle(holder.downloadButton,false);
            holder.downloadButton.setText(context.getString(R.string.downloaded));
        }else {
            setDownloadButtonStyle(holder.downloadButton, true);
            bindDownloadState(holder, item);
        }

        holder.downloadButton.setVisibility(View.VISIBLE);

        Log.e("#################","mPlaInt=="+ playingPosition+" position=="+position);
        if (playingPosition == position){
            holder.playButton.setImageResource(R.mipmap.icon_pause);
        }else {
            holder.playButton.setImageResource(R.mipmap.icon_play_v2);
        }
        if (selectedPosition==position){
            holder.clickArea.setSelected(true);
        }else {
            holder.clickArea.setSelected(false);
        }
        // Shows a fixed source label followed by the item size, e.g. a size of 3.5 gives "3.5MB".
        holder.sourceText.setText("来源：用户分享"+ "   "+item.size+"MB");

        // Listeners are recreated on every bind so that each one captures the row's current
        // position and item.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick2(position);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });

        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detaching the listener before releasing keeps callbacks from the previous track,
                // such as a late completion, from clearing the new playingPosition.
                player.setPlayerListener(null);
                player.pause();
                player.release();
                // Tapping the playing row again only stops it: the player is already released
                // above and the icon reverts after the redraw.
                if (playingPosition == position) {
                    playingPosition = -1;
                    notifyDataSetChanged();
                } else {
                    playingPosition = position;
                    // Clears the stored loop index whenever a different track starts.
                    SPUtils.remove("loop_index");
                    notifyDataSetChanged();
                    if (player != null){
                        // This per-track listener hides the loading dialog on prepare and clears
                        // the pause icon on completion.
                        player.setPlayerListener(new MusicPlayer.PlayerListener() {
                            @Override
                            public void onPrepared() {
                                hideLoading();
                            }

                            @Override
                            public void onCompletion() {
                                playingPosition = -1;
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }
                        });
                        showLoading();
                        // Playback source: the item URL, or the file in the configured music
                        // directory when the URL is empty.
                        if (StringUtil.isEmpty(item.url)) {
                            player.play(CommonConfig.getMusicPath() + "diamond.mp3");
                        } else {
                            player.play(item.url);
                        }
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });

        return convertView;
    }

    @Override
    public void onPrepared() {

    }



    /**
     * Marks playback as running and redraws rows.
     */
    @Override
    public void onStart() {
        resumed = true;
        notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        resumed = false;
    }



    /**
     * Clears the running flag and redraws rows.
     */
    @Override
    public void onCompletion() {
        resumed = false;
        notifyDataSetChanged();
    }

    @Override
    public void onReleased() {
    }


    /**
     * true gives the download look (download background, theme-colored text), and false gives the
     * downloaded look (white text); callers pass false only for finished or local items.
     */
    private static void setDownloadButtonStyle(TextView button, boolean isDownload) {
        if (isDownload) {
            button.setBackgroundResource(R.drawable.music_download_bg);
            button.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
        } else {
            button.setBackgroundResource(R.drawable.music_downloaded_bg);
            button.setTextColor(Color.WHITE);
        }
    }


    /**
     * Creates the dialog once with the adapter's context, then reuses it on later calls.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context,"加载中...");
        }
        loadingDialog.showDialog();
    }

    /**
     * Sets the button text from the item's download task when musicMode is nonzero. With no task,
     * the text is "paid" only if the user paid for the item and its score parses to a positive
     * integer; score is parsed only after isPaid returns true, and non-numeric text then throws
     * NumberFormatException.
     */
    public void bindDownloadState(ViewHolder holder, BgMusicItem item) {
        if (musicMode==0){
            setDownloadButtonStyle(holder.downloadButton,false);
            holder.downloadButton.setText(context.getString(R.string.downloaded));
        }else {
            DownloadTask task = DataCacheManager.getInstance().getTask(item);
            if (task == null) {
                // not downloaded
                if (UserManager.getInstance().isPaid(item.id) && Integer.parseInt(item.score) > 0) {
                    holder.downloadButton.setText(context.getString(R.string.paid));
                } else {
                    holder.downloadButton.setText(context.getString(R.string.download));
                }
            } else {
                // Any unfinished state keeps the download look, and only Finished switches to the
                // downloaded look.
                setDownloadButtonStyle(holder.downloadButton,
                        task.status != DownloadTask.DownloadStatus.Finished);
                switch (task.status) {
                    case Finished:
                        holder.downloadButton.setText(context.getString(R.string.downloaded));
                        break;
                    case Downloading:
                        // Floating-point math: 3 MB of 4 MB gives 75.0, shown as "75%"; a
                        // totalSize of 0 gives Infinity or NaN rather than an exception.
                        float percent = (float) (100.0f * task.completedSize / task.totalSize);
                        holder.downloadButton.setText(String.format("%.0f%%", percent));
                        break;
                    case Paused:
                        holder.downloadButton.setText(context.getString(R.string.pause));
                        break;
                    case Waiting:
                        holder.downloadButton.setText(context.getString(R.string.waiting));
                        break;
                    case Failed:
                        holder.downloadButton.setText(context.getString(R.string.fail));
                        break;
                    // Any other status is shown as downloaded.
                    default:
                        holder.downloadButton.setText(context.getString(R.string.downloaded));
                        break;
                }
            }
        }
    }

    /**
     * Exposes the shared player so the host can control playback directly.
     */
    public MusicPlayer getPlayer() {
       return player;
    }


    @Override
    public void onDownloadPaused(DownloadTask task) {

    }

    @Override
    public void onDownloadFailed(DownloadTask task, int errorCode, String msg, String apiRetMsg) {

    }

    @Override
    public void onDownloadCanceled(DownloadTask task) {

    }

    /**
     * Ignores the percent argument; the shown value is recomputed from the task's sizes.
     */
    @Override
    public void onProgress(DownloadTask task, float percent) {
        notifyProgress(task);
    }

    /**
     * Posts an UPDATE_LIST message so the row text changes on the main thread.
     */
    @Override
    public void onStatusChanged(DownloadTask task) {
        Message msg = handler.obtainMessage(2);
        msg.obj = task;
        msg.sendToTarget();
    }

    private MusicPlayer player;

    /**
     * Compile-time constants, which is what lets them serve as case labels in the handler.
     */
    private final int UPDATE = 1;
    private final int UPDATE_LIST = 2;

    /**
     * Only tasks still in Downloading post a progress update; other statuses arrive through
     * onStatusChanged.
     */
    public void notifyProgress(DownloadTask task) {
        if (task.status == DownloadTask.DownloadStatus.Downloading) {
            Message msg = handler.obtainMessage(UPDATE);
            msg.obj = task;
            msg.sendToTarget();
        }
    }

    /**
     * Runs on the main looper, so view updates happen on the UI thread whatever thread the
     * download callbacks use.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {

        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    DownloadTask task = (DownloadTask) msg.obj;
                    // Looks up the row view by task id through the fragment; if no view is
                    // registered, the update is skipped.
                    TextView txtProgress = OnlineMusicFragment.getTextView(task.id);
                    if (txtProgress != null) {
                        float percent = (float) (100.0f * task.completedSize / task.totalSize);
                        txtProgress.setText(String.format("%.0f%%", percent));
                    }
                    break;
                case UPDATE_LIST:
                    DownloadTask task2 = (DownloadTask) msg.obj;
                    TextView txtProgress2 = OnlineMusicFragment.getTextView(task2.id);

                    if (txtProgress2 != null) {
                        // Mirrors bindDownloadState, but it styles the looked-up view rather than
                        // a holder's button.
                        setDownloadButtonStyle(txtProgress2,
                                task2.status != DownloadTask.DownloadStatus.Finished);
                        switch (task2.status) {
                            case Finished:
                                txtProgress2.setText(BaseApplication.getInstance().getString(R.string.downloaded));
                                break;
                            case Downloading:
                                float percent = (float) (100.0f * task2.completedSize / task2.totalSize);
                                txtProgress2.setText(String.format("%.0f%%", percent));
                                break;
                            case Paused:
                                txtProgress2.setText(BaseApplication.getInstance().getString(R.string.pause));
                                break;
                            case Waiting:
                                txtProgress2.setText(BaseApplication.getInstance().getString(R.string.waiting));
                                break;
                            case Failed:
                                txtProgress2.setText(BaseApplication.getInstance().getString(R.string.fail));
                                break;
                            // Unlike bindDownloadState, an unknown status leaves the current text
                            // unchanged.
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Does nothing if showLoading was never called.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
    }
    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }
    /**
     * Pauses without releasing or resetting playingPosition, so the row keeps its pause icon.
     */
    public void pauseIfPlaying() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
    //取消播放
    public void releasePlayer() {
        // Acts only while the player is playing: a paused player is neither released nor cleared
        // from playingPosition here.
        AppLogger.log("releasePlay");
        if (player!=null && player.isPlaying()){
            player.pause();
            player.release();
            resumed = false;
            Log.e("#############","releasePlay  ------");
            playingPosition = -1;
            notifyDataSetChanged();
        }
        AppLogger.log("releasePlay end");
    }

    /**
     * Call this before rows bind for download tasks to be consulted, since the constructor does
     * not set this field.
     */
    public void setMusicMode(int musicMode) {
        this.musicMode = musicMode;
    }


}
