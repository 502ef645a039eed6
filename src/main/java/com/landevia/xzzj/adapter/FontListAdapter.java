/*
 * Shows font previews and tracks one selected font by its list position. Each preview loads from
 * baseUrl joined with the item's preview path. The selected row gets a blue border and the others
 * get a gray one. The getters all read the FontBean at selectedPosition, so setPosition must have
 * been given a valid index before any of them is called.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.FontBean;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;

import com.landevia.xzzj.utils.AppLogger;

public class FontListAdapter extends BaseQuickAdapter<FontBean, FontListAdapter.FontViewHolder>
{
    public int selectedPosition=-1; //所选择的item序号,如果为-1，表示没有选
    private String baseUrl;

    public FontListAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    public FontListAdapter()
    {
        this(R.layout.item_font_list);
    }

    public int getPosition()
    {
        return this.selectedPosition;
    }

    public void setPosition(int currPos)
    {
        // The old index is kept so that both the previous and the new row are rebound and swap
        // their border drawables.
        final int lastChecked=selectedPosition;
        this.selectedPosition=currPos;
        notifyItemChanged(lastChecked);
        notifyItemChanged(this.selectedPosition);
    }

    public String getName()
    {
        // An entry whose font URL is empty yields an empty name instead of its stored name;
        // getFontName follows the same rule.
        if (StringUtil.isEmpty(((FontBean)getData().get(selectedPosition)).getFontUrl()))
        {
            return "";
        }
        else
        {
            return ((FontBean)getData().get(selectedPosition)).getName();
        }
    }

    public String getUrl()
    {
        // The full address is baseUrl followed directly by the font URL, with no separator added
        // between them.
        return getBaseUrl()+ ((FontBean)getData().get(selectedPosition)).getFontUrl();
    }
    public String getBaseUrl()
    {
        return baseUrl;
    }
    public void setBaseUrl(String baseUrl)
    {
        this.baseUrl=baseUrl;
    }
    public String getCode()
    {
        return ((FontBean)getData().get(selectedPosition)).getCode();
    }

    public String getFontFileName()
    {
        FontBean selectedBrandBean = getData().get(selectedPosition);
        // The file name is the font code, a dot, and the extension that FileUtil derives from the
        // font URL.
        return selectedBrandBean.getCode() + "." + FileUtil.getExtensionNameFromUrl(selectedBrandBean.getFontUrl());
    }

    public String getFontName()
    {
        if (StringUtil.isEmpty(((FontBean)getData().get(selectedPosition)).getFontUrl()))
        {
            return "";
        }
        else
        {
            return ((FontBean)getData().get(selectedPosition)).getFontName();
        }
    }
    
    @Override
    protected void convert(@NonNull FontViewHolder holder, FontBean item)
    {
        AppLogger.log(getBaseUrl()+item.getPreviewUrl());
        ImageLoader.with(getContext())
        .placeholder(R.mipmap.icon_font1)
        .load(getBaseUrl()+item.getPreviewUrl())
        .into(holder.image);
        // getItemPosition finds this item's index in the data. That index is compared with
        // selectedPosition to choose the blue or the gray border.
        holder.container.setBackgroundResource(this.selectedPosition==getItemPosition(item)?R.drawable.rect_white_5_stroke_blue:R.drawable.rect_white_5_stroke_gray);

    }

    static class FontViewHolder extends BaseViewHolder
    {
        private final ImageView image;
        private final RelativeLayout container;
        
        public FontViewHolder(@NonNull View itemView)
        {
            super(itemView);
            image=findView(R.id.iv);
            
            container=findView(R.id.rl); 
        }
    }
}
