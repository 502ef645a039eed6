/*
 * Shows a list of article categories, each with a label and an icon, and highlights one selected
 * row. The selected index lives in the adapter, and each holder's bind compares against it to
 * choose the text colour and which icon URL to load. setSelectedPosition updates that index and
 * asks for the old and new rows to be redrawn.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ArticleTypeBean;
import com.landevia.xzzj.utils.GsonUtils;

import com.landevia.xzzj.utils.AppLogger;

public class ArticleTypeAdapter extends BaseListAdapter<ArticleTypeBean> {

    /**
     * Index of the highlighted row, read by every bind call.
     */
    private int selectedPosition = 0;

    /**
     * Row highlighted before the latest selection, kept so its highlight can be cleared.
     */
    private int previousPosition = 0;

    private final class ArticleTypeViewHolder
            extends AdapterListeners<AdapterListeners<?>.BaseItemViewHolder>.BaseItemViewHolder {

        private final TextView contentText;

        private final ImageView icon;

        private final LinearLayout itemLayout;

        {
            contentText = (TextView) findViewById(R.id.content_tv);
            icon = (ImageView) findViewById(R.id.iv);
            itemLayout = (LinearLayout) findViewById(R.id.item_ll);
        }

        private ArticleTypeViewHolder() {
            // Reads the outer layoutResId when the holder is created, so a layout given to the
            // two-argument constructor applies to every holder.
            super(layoutResId);
        }


        @Override
        public void bind(int position) {

            final ArticleTypeBean bean = ArticleTypeAdapter.this.getItem(position);
            // Writes the bound item as JSON to the log on every bind.
            AppLogger.log(GsonUtils.beanToJson(bean));

            contentText.setText(bean.getContent());

            if (position == selectedPosition) {

                itemLayout.setSelected(true);
                contentText.setTextColor(ArticleTypeAdapter.this.getColor(R.color.white));
                // The same mipmap is passed in both drawable slots of applyStyle, and the
                // selected-icon URL is loaded over it.
                ImageLoader.with(ArticleTypeAdapter.this.getContext()).applyStyle(R.mipmap.ic_article_type_1, R.mipmap.ic_article_type_1, "")
                        .load(bean.getSelectIcon())
                        .into(icon);
            } else {
                itemLayout.setSelected(false);
                contentText.setTextColor(ArticleTypeAdapter.this.getColor(R.color.title_color));
                ImageLoader.with(ArticleTypeAdapter.this.getContext()).applyStyle(R.mipmap.ic_article_type_1, R.mipmap.ic_article_type_1, "")
                        .load(bean.getUnSelectIcon())
                        .into(icon);
            }
        }
    }


    public ArticleTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Field initializers run right after super(context), so the two-argument constructor's
     * assignment overrides this default.
     */
    private int layoutResId = R.layout.item_article_type;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the old row first, then moves previousPosition and redraws the new one. For
        // example, going from 0 to 3 refreshes rows 0 and 3.
        notifyItemChanged(previousPosition);
        this.previousPosition = this.selectedPosition;
        notifyItemChanged(previousPosition);
    }

    public ArticleTypeAdapter(Context context, int alternativeLayoutResId) {
        super(context);
        this.layoutResId = alternativeLayoutResId;
    }

    @Override
    @NonNull
    public AdapterListeners<?>.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleTypeViewHolder();
    }
}
