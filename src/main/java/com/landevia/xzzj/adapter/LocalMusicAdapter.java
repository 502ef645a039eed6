/*
 * Binds a list of Song records to rows of adapter_local_music, showing name, path, size in
 * megabytes, a play/pause icon and, in choice mode, a check icon. The owner feeds state through
 * setSongs, setPlayingPosition, setChoiceMode and setCheckedMap, and getView reads that state on
 * each bind. Row clicks either go to OnSongActionListener or flip entries in checkedMap. None of
 * the setters refresh rows themselves, so their changes show only on the next bind.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.manager.bean.Song;

import java.util.HashMap;
import java.util.List;

public class LocalMusicAdapter extends BaseAdapter {
    Context context;
    List<Song> songs;
    OnSongActionListener listener;
    /**
     * Index of the row that shows the pause icon; -1 matches no row, so every row shows play.
     */
    private int playingPosition = -1;
    boolean choiceMode;
    /**
     * Keyed by row position. In choice mode every shown position needs an entry, because the
     * Boolean is unboxed directly in getView and in the row click.
     */
    HashMap<Integer, Boolean> checkedMap = new HashMap<>();

    @Override
    public int getCount() {
        // A null list, as before setSongs is called, gives an empty list instead of failing.
        return songs == null ? 0 : songs.size();
    }

    public LocalMusicAdapter(Context context, OnSongActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's map object itself, so toggles made by row clicks are visible to the
     * caller through the same map.
     */
    public void setCheckedMap(HashMap<Integer, Boolean> map) {
        checkedMap = map;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Song; callers that want the song must index the
        // list they supplied.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored as the view's tag, which skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_local_music, null);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.m_name_tv);
            holder.sizeTv = (TextView) convertView.findViewById(R.id.m_size_tv);
            holder.pathTv = (TextView) convertView.findViewById(R.id.m_path_tv);
            holder.playIv = (ImageView) convertView.findViewById(R.id.m_play_iv);
            holder.choiceIv = (ImageView) convertView.findViewById(R.id.m_choice_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Song song = songs.get(position);
        if (choiceMode) {
            holder.choiceIv.setVisibility(View.VISIBLE);
            if (checkedMap.get(position)) {
                holder.choiceIv.setImageResource(R.mipmap.icon_choice_blue);
            } else {
                holder.choiceIv.setImageResource(R.mipmap.icon_unchoose);
            }
        } else {
            holder.choiceIv.setVisibility(View.GONE);
        }
        final ViewHolder finalHolder = holder;
        holder.nameTv.setText(song.name);
        holder.pathTv.setText(song.pathUrl);
        // The size is divided by 1024 twice and shown with one decimal, e.g. 3,670,016 gives
        // 3.5MB.
        holder.sizeTv.setText("大小:" + String.format("%.1fMB", (double) song.size / 1024.0 / 1024.0));
        if (position == playingPosition) {
            holder.playIv.setImageResource(R.mipmap.btn_pause_black);
        } else {
            holder.playIv.setImageResource(R.mipmap.btn_play_black);
        }
        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // song, not those from an earlier bind.
        holder.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClick(position, song);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside choice mode a row click goes to the listener. Inside it, the click only
                // toggles the check state and updates this row's icon in place, without refreshing
                // the list.
                if (!choiceMode) {
                    if(listener != null) {
                        listener.onItemClick(position, song);
                    }
                } else {
                    if(checkedMap.get(position)) {
                        checkedMap.put(position, false);
                        finalHolder.choiceIv.setImageResource(R.mipmap.icon_unchoose);
                    } else {
                        checkedMap.put(position, true);
                        finalHolder.choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView nameTv;
        TextView sizeTv;
        TextView pathTv;
        ImageView playIv;
        ImageView choiceIv;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
    }

    public interface OnSongActionListener {
        public void onPlayClick(int position, Song song);
        public void onItemClick(int position, Song song);
    }
}
