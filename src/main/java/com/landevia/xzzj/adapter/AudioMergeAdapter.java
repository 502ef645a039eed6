/*
 * Backs an AdapterView list of AudioInfo items, drawing each one as either a voice row or a delay
 * row depending on its type field. The host supplies the data through setAudioList and the
 * callbacks through setListener. getView reads from that shared list and writes seek-bar changes
 * straight back into each item's duration, so the host's own list sees the new values. Button taps
 * become onMusicAction(position, code) calls and delay changes become onDurationChanged calls,
 * leaving reordering and removal to the host.
 */
package com.landevia.xzzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.image.ImageLoader;
import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AudioInfo;
import com.landevia.xzzj.tts.AnchorManager;

import java.util.List;

public class AudioMergeAdapter extends BaseAdapter {

    Context context;
    /**
     * Must be set before any row is tapped or slid, because every click and seek callback calls it
     * without a null check.
     */
    OnAudioActionListener listener;
    /**
     * Held by reference, not copied, so duration edits made in getView land in the host's own
     * AudioInfo objects. While it is null, getCount reports 0.
     */
    List<AudioInfo> audioList;

    public AudioMergeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return audioList == null ? 0 : audioList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this indexes without a null check, so it is only valid for positions
        // below getCount.
        return audioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are reordered or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AudioViewHolder viewHolder = null;
        // Inflation and child lookups only happen for a fresh view; the holder is kept as the tag
        // so a recycled view reuses its cached references.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_audio_merge, null);
            viewHolder = new AudioViewHolder();
            viewHolder.musicLayout = (LinearLayout) convertView.findViewById(R.id.m_music_ll);
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.m_head_iv);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.m_title_tv);
            viewHolder.anchorText = (TextView) convertView.findViewById(R.id.m_anchor_tv);
            viewHolder.musicText = (TextView) convertView.findViewById(R.id.m_music_tv);
            viewHolder.upMusicIcon = (ImageView) convertView.findViewById(R.id.m_up_music_iv);
            viewHolder.downMusicIcon = (ImageView) convertView.findViewById(R.id.m_down_music_iv);
            viewHolder.closeMusicIcon = (ImageView) convertView.findViewById(R.id.m_close_music_iv);

            viewHolder.delayLayout = (RelativeLayout) convertView.findViewById(R.id.m_delay_rl);
            viewHolder.delayBar = (SeekBar) convertView.findViewById(R.id.m_delay_bar);
            viewHolder.secondsText = (TextView) convertView.findViewById(R.id.m_seconds_tv);
            viewHolder.upDelayIcon = (ImageView) convertView.findViewById(R.id.m_up_delay_iv);
            viewHolder.downDelayIcon = (ImageView) convertView.findViewById(R.id.m_down_delay_iv);
            viewHolder.closeDelayIcon = (ImageView) convertView.findViewById(R.id.m_close_delay_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AudioViewHolder) convertView.getTag();
        }
        // Type 1 draws the voice row; any other type value falls through to the delay row. Both
        // layouts exist in every inflated view with one hidden, so a recycled view switches kind
        // just by toggling visibility.
        if (audioList.get(position).type == 1) {
            viewHolder.musicLayout.setVisibility(View.VISIBLE);
            viewHolder.delayLayout.setVisibility(View.GONE);
            // When AnchorManager knows the name, the anchor portrait loads from its URL with
            // woman_1 shown meanwhile; unknown names show woman_1 directly. The cast requires
            // context to be an Activity.
            if (AnchorManager.instance().getAnchorByName(audioList.get(position).anchorname) != null) {
                ImageLoader.with((Activity) context).placeholder(R.mipmap.woman_1).load(AnchorManager.instance().getAnchorByName(audioList.get(position).anchorname).getDetail().getAnchor().getUrl()).into(viewHolder.headImage);
            } else {
                viewHolder.headImage.setImageResource(R.mipmap.woman_1);
            }
            viewHolder.titleText.setText(audioList.get(position).title);
            // The labels are prefixed to the raw field values, so a null anchorname or bgmname
            // shows as the text null.
            viewHolder.anchorText.setText("主播：" + audioList.get(position).anchorname);
            viewHolder.musicText.setText("背景音乐：" + audioList.get(position).bgmname);
            // Listeners are replaced on every bind so each one captures this row's current
            // position rather than a recycled row's old one.
            viewHolder.upMusicIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMusicAction(position, 1);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            });
            viewHolder.downMusicIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMusicAction(position, 2);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            });
            viewHolder.closeMusicIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMusicAction(position, 3);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            });
        } else {
            viewHolder.musicLayout.setVisibility(View.GONE);
            viewHolder.delayLayout.setVisibility(View.VISIBLE);
            AudioViewHolder finalViewHolder = viewHolder;
            // The seek bar's progress is set from the item here with the old listener removed, so
            // a recycled row shows this item's duration without changing the previous item.
            viewHolder.delayBar.setOnSeekBarChangeListener(null);
            // Duration is kept in milliseconds but the bar works in whole seconds, so 5500 becomes
            // progress 5. setProgress clamps to the bar's range, and the label reads back the
            // clamped value.
            viewHolder.delayBar.setProgress((int) (audioList.get(position).duration / 1000));
            viewHolder.secondsText.setText(viewHolder.delayBar.getProgress() + "秒");
            viewHolder.delayBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each change, whether made by the user or not, writes seconds back as
                    // milliseconds, so progress 7 stores 7000 before the host is told.
                    finalViewHolder.secondsText.setText(progress + "秒");
                    audioList.get(position).duration = progress * 1000;
                    listener.onDurationChanged();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the end of a drag is tracked, not each intermediate value.
                    GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                }
            });
            // Delay rows send the same action codes through the same callback as voice rows.
            viewHolder.upDelayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMusicAction(position, 1);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            });
            viewHolder.downDelayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMusicAction(position, 2);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            });
            viewHolder.closeDelayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMusicAction(position, 3);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                }
            });
        }
        return convertView;
    }

    /**
     * Rows already drawn read this field at tap time, so replacing it redirects their callbacks
     * too.
     */
    public void setListener(OnAudioActionListener listener) {
        this.listener = listener;
    }

    /**
     * This only swaps the reference; the caller must still call notifyDataSetChanged for the list
     * to redraw.
     */
    public void setAudioList(List<AudioInfo> list) {
        this.audioList = list;
    }

    private static class AudioViewHolder {
        LinearLayout musicLayout;
        CircleImageView headImage;
        TextView titleText;
        TextView anchorText;
        TextView musicText;
        ImageView upMusicIcon;
        ImageView downMusicIcon;
        ImageView closeMusicIcon;

        RelativeLayout delayLayout;
        SeekBar delayBar;
        TextView secondsText;
        ImageView upDelayIcon;
        ImageView downDelayIcon;
        ImageView closeDelayIcon;
    }

    public interface OnAudioActionListener {
        /**
         * 音乐处理
         *
         * @param position 位置
         * @param action   动作,1是上移,2是下移,3是关闭
         */
        void onMusicAction(int position, int action);

        /**
         * Fired on every progress change after the item's duration has already been updated, so
         * the host can read the new value from the list.
         */
        void onDurationChanged();
    }
}
