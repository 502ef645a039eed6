/*
 * Backs a ListView of file entries held as Mp3Info records, showing each entry's name and size
 * with a blue tick on the entry whose URL matches selectedInfo. There is no click handling here.
 * Selection comes in through setSelectedInfo, and the caller must refresh the list to show it.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.Mp3Info;

import java.util.List;

public class WordListAdapter extends BaseAdapter {

    Context context;
    List<Mp3Info> wordList;
    public int selectedPosition = -1;
    private Mp3Info selectedInfo = null;

    public WordListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be attached before setWordList is
        // called.
        return wordList == null ? 0 : wordList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds or null check; the ListView only asks for positions below getCount.
        return wordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WordViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_txt_word, null);
            holder = new WordViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag instead of looking its views up
            // again.
            holder = (WordViewHolder) convertView.getTag();
        }
        Mp3Info info = wordList.get(position);

        // The match is by URL, so an entry with a null URL never shows the blue tick.
        boolean isSelected = (selectedInfo != null) && (info != null && info.getUrl() != null && info.getUrl().equals(selectedInfo.getUrl()));
        if (isSelected) {
            holder.ivChoice.setImageResource(R.mipmap.icon_choice_blue);
        } else {
            holder.ivChoice.setImageResource(R.mipmap.icon_unchoose);
        }
        holder.tvName.setText(info.getFileName());
        holder.tvSize.setText(info.getFileSize());
        return convertView;
    }

    static class WordViewHolder {
        ImageView ivChoice;
        TextView tvName;
        TextView tvSize;

        WordViewHolder(View view) {
            ivChoice = view.findViewById(R.id.m_choice_iv);
            tvName = view.findViewById(R.id.m_name_tv);
            tvSize = view.findViewById(R.id.m_size_tv);
        }
    }

    /**
     * Does not notify the list; the caller must call notifyDataSetChanged.
     */
    public void setWordList(List<Mp3Info> wordList) {
        this.wordList = wordList;
    }

    /**
     * Only affects rows drawn after the next redraw, which the caller must trigger.
     */
    public void setSelectedInfo(Mp3Info selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

    public Mp3Info getSelectedInfo() {
        return selectedInfo;
    }
}
