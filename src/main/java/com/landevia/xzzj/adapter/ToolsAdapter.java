/*
 * Shows tools by name and subtitle, with a search filter. setData shows a list and also appends it
 * to allTools, the full set that filter searches. filter rebuilds the shown data in place from the
 * matches and redraws. The layout chosen in the constructor is read by each new ToolViewHolder.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ToolsBean;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolsAdapter extends BaseListAdapter<ToolsBean> {
    /**
     * Read by the ToolViewHolder constructor when it inflates each row.
     */
    private int layoutRes=-1;
    /**
     * Grows with every setData call and is never cleared, so it keeps earlier tools after
     * filtering.
     */
    List<ToolsBean> allTools=new ArrayList<>();
    public ToolsAdapter(@NonNull Context context) {
        super(context);
        layoutRes=R.layout.item_tools;
    }

    public ToolsAdapter(@NonNull Context context,int layout) {
        super(context);
        this.layoutRes=layout;
    }


    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolViewHolder();
    }


    // Case-insensitive match of the tool names against the search text
    public void  filter(String txt){
        if (!StringUtil.isEmpty(txt)){
            // Backslashes are stripped, and the rest is compiled as a regex as typed, e.g. "a.c"
            // matches "abc".
            txt=txt.replaceAll("\\\\","");
        }
        // Clearing the shown list is safe because allTools still holds every tool for later
        // searches.
        getData().clear();
        // The (?i) prefix makes the search ignore case, and empty text matches every name.
        Pattern pattern = Pattern.compile("(?i)"+txt);
        for (int i = 0; i < allTools.size(); i++) {
            if (StringUtil.isEmpty(allTools.get(i).getName())){
                continue;
            }
            final ToolsBean mw = allTools.get(i);
            Matcher matcher = pattern.matcher(mw.getName());
            if (matcher.find()) {
                // The contains check drops repeats, since allTools can hold the same tool more
                // than once.
                if (!getData().contains(mw)) {
                    getData().add(mw);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(@Nullable List<ToolsBean> data) {
        super.setData(data);
        allTools.addAll(data);
    }

    /**
     * Non-static so it can read the adapter's layoutRes.
     */
    private final class ToolViewHolder extends BaseItemViewHolder {
        private final TextView titleText;
        private final TextView subText;

        private ToolViewHolder() {
            super(layoutRes);
            titleText = findViewById(R.id.title_tv);
            subText = findViewById(R.id.text_tv);
        }

        @Override
        public void bind(int position) {
            ToolsBean item = getItem(position);
            titleText.setText(item.getName());
            subText.setText(item.getSubName());
        }
    }
}
