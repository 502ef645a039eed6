/*
 * Binds inspiration example beans into list items through BaseQuickAdapter's single-layout mode.
 * For each item, convert loads the cover image, sets the name and styles a gradient badge. The
 * badge's label, start colour and end colour each come from a private lookup keyed on the same
 * belong_type string, with a default for values no branch matches. The colour strings are parsed
 * with Color.parseColor at bind time.
 */
package com.landevia.xzzj.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.InspirationExampleBean;

public class InspirationExampleAdapter extends BaseQuickAdapter<InspirationExampleBean, InspirationExampleAdapter.InspirationExampleViewHolder> {

    public InspirationExampleAdapter() {
        // Every item uses this one layout, which the base adapter inflates before creating the
        // holder.
        super(R.layout.item_inspiration_example);
    }

    @Override
    protected void convert(@NonNull InspirationExampleViewHolder helper, InspirationExampleBean item) {
        ImageLoader.with(getContext())
                .load(item.getCover_url())
                .into(helper.coverImage);
        helper.nameText.setText(item.getResource_name());
        // The label and both gradient ends all derive from belong_type, so a new type needs
        // matching branches in all three lookups.
        helper.typeView.setStartColor(Color.parseColor(getStartColor(item.getBelong_type())));
        helper.typeView.setEndColor(Color.parseColor(getEndColor(item.getBelong_type())));
        helper.typeView.setText(getTypeName(item.getBelong_type()));
    }

    private String getTypeName(String belongType) {
        // Values matched by no branch keep this default, which is also the label returned for type
        // "6".
        String type = "混剪推文";
        if (belongType.equals("1")) {
            type = "图文成片";
        } else if (belongType.equals("2")) {
            type = "小说推文";
        } else if (belongType.equals("3")) {
            type = "表情包推文";
        } else if (belongType.equals("4")) {
            type = "聊天推文";
        } else if (belongType.equals("5")) {
            type = "滚动推文";
        } else if (belongType.equals("6")) {
            type = "混剪推文";
        } else if (belongType.equals("7")) {
            type = "营销推文";
        } else if (belongType.equals("8")) {
            type = "好物混剪";
        }
        return type;
    }

    private String getStartColor(String belongType) {
        // Types share start colours in pairs; for example, "4" and "5" both give #5059EA. An
        // unmatched type falls back to #FF5252, the same as "1".
        String type = "#FF5252";
        if (belongType.equals("1") || belongType.equals("2")) {
            type = "#FF5252";
        } else if (belongType.equals("3")) {
            type = "#2571CC";
        } else if (belongType.equals("4") || belongType.equals("5")) {
            type = "#5059EA";
        } else if (belongType.equals("6")) {
            type = "#45A432";
        } else if (belongType.equals("7") || belongType.equals("8")) {
            type = "#E013FF";
        }
        return type;
    }

    private String getEndColor(String belongType) {
        // For example, type "3" yields #2D8ECC, which pairs with its start colour #2571CC to form
        // the gradient. Values matched by no branch keep #FF7234.
        String type = "#FF7234";
        if (belongType.equals("1") || belongType.equals("2")) {
            type = "#FF7234";
        } else if (belongType.equals("3")) {
            type = "#2D8ECC";
        } else if (belongType.equals("4") || belongType.equals("5")) {
            type = "#9AAFFE";
        } else if (belongType.equals("6")) {
            type = "#50C050";
        } else if (belongType.equals("7")) {
            type = "#F47AFF";
        }
        return type;
    }

    /**
     * Resolves the item's child views once per created holder through BaseViewHolder.findView, so
     * convert only sets their content.
     */
    static class InspirationExampleViewHolder extends BaseViewHolder {
        private final TextView nameText;
        GradientView typeView;
        private final ImageView coverImage;

        public InspirationExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) findView(R.id.m_name_tv);
            typeView = (GradientView) findView(R.id.m_type_tv);
            coverImage = (ImageView) findView(R.id.iv);
        }
    }

}
