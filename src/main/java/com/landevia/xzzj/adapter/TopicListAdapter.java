/*
 * Lists topics with a local image and a title through the BaseListAdapter holder scheme.
 * onCreateViewHolder builds a TopicViewHolder, which inflates item_model_simple, and bind fills it
 * from the item at the given position.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.TextBean;

/** Hot topics of the year-end screen: picture and title per row (item_model_simple). */
public class TopicListAdapter extends BaseListAdapter<TextBean> {

    public TopicListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder();
    }

    private final class TopicViewHolder extends BaseItemViewHolder {
        /**
         * Field initializers run after the super constructor returns, so itemView is already
         * inflated when these lookups happen.
         */
        private final ImageView picView = findViewById(R.id.iv);
        private final TextView titleView = findViewById(R.id.tv);

        private TopicViewHolder() {
            super(R.layout.item_model_simple);
        }

        @Override
        public void bind(int position) {
            // getItem returns null outside the list, but bind only receives positions below
            // getItemCount.
            TextBean item = getItem(position);
            picView.setImageResource(item.imgId);
            titleView.setText(item.title);
        }
    }
}
