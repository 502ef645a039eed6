/*
 * Shows a list of online background music items, each row with a name, a size line, a play toggle
 * and a download status label. One MusicPlayer belongs to the adapter, and playingIndex and
 * selectedIndex decide how each row looks whenever the list is redrawn. The constructor registers
 * the adapter with the shared DataCacheManager. From then on, download progress and status
 * callbacks are wrapped in messages for a main-looper Handler. That Handler updates the matching
 * row's label in place instead of rebinding the whole list.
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
import com.landevia.xzzj.player.MusicPlayer;
import com.landevia.xzzj.download.DataCacheManager;
import com.landevia.xzzj.download.DownloadTask;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.ProgressWheel;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import com.landevia.xzzj.utils.AppLogger;

/**
 * Receives download callbacks from the moment it is constructed, because the constructor adds it
 * as a DataCacheManager listener.
 */
public class OnlineMusicAdapter extends BaseAdapter implements MusicPlayer.PlayerListener, DataCacheManager.DownloadListener
{
    private Context context;
    private MusicPlayer player;
    private int status = 0;
    private boolean started = false;
    private BgMusicItems musicItems;
    /**
     * Position of the row whose play button shows the pause icon; -1 means no row is playing.
     */
    private int playingIndex = -1;
    private int lastPosition =-1;
    /**
     * Public so callers can mark a row; the row at this position gets its click area selected on
     * the next redraw, and -1 selects none.
     */
    public int selectedIndex =-1;

    /**
     * Set to 2 when the screen is wider than 960 pixels, otherwise 1; for example, 1080 gives 2
     * and 720 gives 1.
     */
    private int columnCount;
    /**
     * Taken from the parent of the first getView call, so the parent is assumed to be a ListView.
     */
    private ListView listView;

    OnMusicActionListener listener;
    private LoadingDialog loadingDialog;
    public OnlineMusicAdapter(BgMusicItems musicItems,  Context context, OnMusicActionListener listener, int status)
    {
        this.musicItems = musicItems;
        this.listener = listener;
        this.context = context;
        this.status = status;
        // Screen width is read from the application, not from the passed context.
        if (Utils.getScreenW(BaseApplication.getInstance()) > 960){
            columnCount = 2;
        }else {
            columnCount = 1;
        }
        player = new MusicPlayer();
        DataCacheManager.getInstance().addListener(this);
    }
    /**
     * true gives the "not yet downloaded" look (download background, theme-coloured text); false
     * gives the downloaded look (downloaded background, white text).
     */
    private static void setDownloadStyle(TextView tv, boolean download){
        if (download){
            tv.setBackgroundResource(R.drawable.music_download_bg);
            tv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
        }else {
            tv.setBackgroundResource(R.drawable.music_downloaded_bg);
            tv.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getCount()
    {
        // A null item set yields an empty list; a non-null set must hold a non-null item list.
        if(musicItems != null)
        {
            return musicItems.item.size();
        }
        else
        {
            return  0;
        }
    }

    @Override
    public Object getItem(int i)
    {
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (listView == null){
            listView = (ListView) parent;
        }
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.online_music_tab_adapter, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.music_name);
            holder.timeText = convertView.findViewById(R.id.music_time);
            holder.clickArea = convertView.findViewById(R.id.rlClick);
            holder.downloadButton =  convertView.findViewById(R.id.download_btn);
            holder.playLayout = convertView.findViewById(R.id.play_layout);
            holder.playButton = convertView.findViewById(R.id.play_btn);
            holder.progressWheel = convertView.findViewById(R.id.progress_wheel);
            // The holder is also tagged on the play area so a click on it can reach the row's
            // views.
            holder.playLayout.setTag(holder);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BgMusicItem musicItem=musicItems.item.get(position);
        holder.nameText.setText(musicItem.name);

        // An item with an empty url counts as already available, so it always shows the downloaded
        // label and, when played, falls back to the local diamond.mp3.
        if(StringUtil.isEmpty(musicItem.url))
        {

            setDownloadStyle(holder.downloadButton,false);
            holder.downloadButton.setText(context.getString(R.string.downloaded));
        }
        else
        {
            setDownloadStyle(holder.downloadButton,true);
            bindDownloadState(holder, musicItem);
        }
        // a value of 0 hides the download button
        if(downloadVisibility==0){
            holder.downloadButton.setVisibility(View.GONE);
        }else {
            holder.downloadButton.setVisibility(View.VISIBLE);
        }

        Log.e("#################", "mPlaInt=="+playingIndex+" position=="+position);
        // Example: with playingIndex 3, only the row at position 3 shows the pause icon, and every
        // other row shows play.
        if(playingIndex == position)
        {
            holder.playButton.setImageResource(R.mipmap.icon_pause);
        }
        else
        {
            holder.playButton.setImageResource(R.mipmap.icon_play_v2);
        }
        if (selectedIndex==position){
            holder.clickArea.setSelected(true);
        }else {
            holder.clickArea.setSelected(false);
        }

        // Size is shown as given, followed by "MB", after a fixed source label.
        holder.timeText.setText("来源：用户分享"+"   "+musicItem.size+"MB");
        holder.playLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The old listener is detached before stopping, so the stopped track's callbacks
                // cannot clear the playingIndex that this click is about to set.
                player.setPlayerListener(null);
                player.stop();
                player.release();
                // Tapping the row that is already playing only stops it and clears the mark.
                if(playingIndex==position) {
                    playingIndex=-1;
                    notifyDataSetChanged();
                }else{
                    playingIndex=position;
                    // Starting a new track drops any saved "loop_index" preference.
                    SPUtils.remove("loop_index");
                    notifyDataSetChanged();
                    if (player!=null){

                        player.setPlayerListener(new MusicPlayer.PlayerListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }

                            @Override
                            public void onCompletion() {
                                playingIndex=-1;
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onPrepared() {
                                hideLoading();
                            }
                        });
                        // The dialog is shown before play so it covers the preparation time.
                        showLoading();
                        if(StringUtil.isEmpty(musicItem.url))
                        {
                            player.play(CommonConfig.getMusicPath()+"diamond.mp3");
                        }
                        else
                        {
                            player.play(musicItem.url);
                        }
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        return convertView;
    }
    /**
     * Sets started and redraws the list.
     */
    @Override
    public void onStart() {
        started = true;

        notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        started = false;

    }
    /**
     * The dialog is created on first use and reused afterwards.
     */
    public void showLoading() {
        if(loadingDialog ==null){
            loadingDialog = new LoadingDialog(context,"加载中...");
        }
        loadingDialog.showDialog();
    }

    public void hideLoading(){
        if (loadingDialog !=null){
            loadingDialog.hideDialog();
        }
    }

    public interface OnMusicActionListener
    {
        void onPlayStateChanged(BgMusicItem selectedMusicItem, boolean start);

        void onPlayRequested(BgMusicItem selectedMusicItem);

        void onPositionChanged(int position);
    }

    private static class ViewHolder
    {
        TextView nameText;
        TextView timeText;
        TextView downloadButton;
        View clickArea;
        View placeholderView;
        ImageView playButton;
        ProgressWheel progressWheel;
        RelativeLayout playLayout;
    }

    /**
     * When downloadVisibility is 0, the label always reads downloaded. Otherwise the label
     * reflects the item's DownloadTask. With no task, it reads paid only if the user has paid for
     * this id and the score parses to more than 0. Because of short-circuit evaluation, the score
     * is parsed only after isPaid is true, and it must be an integer string.
     */
    public void bindDownloadState(final ViewHolder holder, final BgMusicItem item){
        if (downloadVisibility==0){
            setDownloadStyle(holder.downloadButton,false);
            holder.downloadButton.setText(context.getString(R.string.downloaded));
        }else {

            DownloadTask task = DataCacheManager.getInstance().getTask(item);
            if (task == null) {
                if(UserManager.getInstance().isPaid(item.id)&&Integer.parseInt(item.score)>0){
                    holder.downloadButton.setText(context.getString(R.string.paid));
                }else {
                    holder.downloadButton.setText(context.getString(R.string.download));
                }
            } else {
                // Every state except Finished keeps the "not yet downloaded" look.
                setDownloadStyle(holder.downloadButton, task.status != DownloadTask.DownloadStatus.Finished);

                switch (task.status) {
                    case Paused:
                        holder.downloadButton.setText(context.getString(R.string.pause));
                        break;
                    case Downloading:
                        // Percentage is rounded with no decimals; for example, 512 of 2048 bytes
                        // gives 25%.
                        holder.downloadButton.setText(String.format("%.0f%%", task.completedSize * 100f / task.totalSize));
                        break;
                    case Waiting:
                        holder.downloadButton.setText(context.getString(R.string.waiting));
                        break;
                    case Failed:
                        holder.downloadButton.setText(context.getString(R.string.fail));
                        break;
                    case Finished:
                        holder.downloadButton.setText(context.getString(R.string.downloaded));
                        break;
                    default:
                        holder.downloadButton.setText(context.getString(R.string.downloaded));
                }
            }
        }
    }

    public MusicPlayer getPlayer() {
        return player;
    }



    /**
     * Only tasks in the Downloading state are forwarded. The message uses code 1 and carries the
     * task as obj.
     */
    public void refreshProgress(DownloadTask task) {
        if (task.status == DownloadTask.DownloadStatus.Downloading) {
            // Message.obtain takes a message from the system pool and targets this handler, so
            // sendToTarget queues it on the main thread.
            Message msg = Message.obtain(handler, 1);
            msg.obj = task;
            msg.sendToTarget();
        }
    }

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            // Both cases run on the main looper, so download callbacks from any thread can touch
            // views here. The row is looked up by task id at the moment the message is
            // handled; a null result means that row is not on screen, and the update is dropped.
            switch (msg.what) {
                // Code 1 is progress only: it rewrites the percentage without touching the style.
                case 1:
                    DownloadTask task = (DownloadTask) msg.obj;
                    TextView tv = OnlineMusicFragment.getTextView(task.id);
                    if (tv != null) {
                        tv.setText(String.format("%.0f%%", task.completedSize * 100f / task.totalSize));
                    }
                    break;
                // Code 2 is a status change: it resets the style first, then sets the label for
                // the new state.
                case 2:
                    DownloadTask task1 = (DownloadTask) msg.obj;
                    TextView tv1 = OnlineMusicFragment.getTextView(task1.id);
                    if (tv1 !=null) {
                        setDownloadStyle(tv1, task1.status != DownloadTask.DownloadStatus.Finished);
                        switch (task1.status) {
                            case Finished:
                                tv1.setText(BaseApplication.getInstance().getString(R.string.downloaded));
                                break;
                            case Waiting:
                                tv1.setText(BaseApplication.getInstance().getString(R.string.waiting));
                                break;
                            case Paused:
                                tv1.setText(BaseApplication.getInstance().getString(R.string.pause));
                                break;
                            case Failed:
                                tv1.setText(BaseApplication.getInstance().getString(R.string.fail));
                                break;
                            case Downloading:
                                tv1.setText(String.format("%.0f%%", task1.completedSize * 100f / task1.totalSize));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Replaces the whole list and redraws; playingIndex and selectedIndex are kept and now refer
     * to positions in the new list.
     */
    public void setMusicItems(BgMusicItems items)
    {
        this.musicItems = items;
        notifyDataSetChanged();
    }
    /**
     * Only stores the value in lastPosition.
     */
    public  void  setPlayPosition(int p){
        this.lastPosition = p;
    }

    /**
     * Stops without releasing and leaves playingIndex alone, so the row keeps its pause icon.
     */
    public void pauseIfPlaying() {
        if(player != null && player.isPlaying())
        {
            player.stop();
        }
    }

    /**
     * Does nothing unless the player is currently playing; in that case it stops, releases, clears
     * started and playingIndex, and redraws.
     */
    public void stopPlayback()
    {
        AppLogger.log("releasePlay");

        if(player != null && player.isPlaying())
        {
            player.stop();
            player.release();
            started = false;
            Log.e("#############", "releasePlay  ------");
            playingIndex = -1;
            notifyDataSetChanged();
        }
        AppLogger.log("releasePlay end");
    }
    /**
     * Read on the next bind only; no redraw is triggered here, so the caller must refresh the
     * list.
     */
    public void setDownloadVisibility(int visibility){
        this.downloadVisibility= visibility;
    }
    /**
     * Defaults to 0, so download buttons stay hidden and labels read downloaded until a non-zero
     * value is set.
     */
    int downloadVisibility;


    @Override
    public void onPrepared() {

    }

    /**
     * Clears started and redraws when this adapter receives a completion callback.
     */
    @Override
    public void onCompletion() {
        started = false;
        notifyDataSetChanged();
    }
    @Override
    public void onReleased(){

    }

    @Override
    public void onDownloadPaused(DownloadTask task) {
    }

    /**
     * The progress argument is ignored; the percentage is recomputed from the task's byte counts.
     */
    @Override
    public void onProgress(DownloadTask task, float progress) {
        refreshProgress(task);
    }

    @Override
    public void onDownloadFailed(DownloadTask task, int errorCode, String error, String prompt) {
    }

    @Override
    public void onDownloadCanceled(DownloadTask task) {
    }

    /**
     * Posts every status change, whatever the state, as code 2 for the main-thread handler.
     */
    @Override
    public void onStatusChanged(DownloadTask task) {
        Message msg = Message.obtain(handler, 2);
        msg.obj = task;
        msg.sendToTarget();
    }

}
