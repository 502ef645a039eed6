/*
 * Lists the sub-chapter items of a PPT outline, each shown with a bullet icon and its title, and
 * lets the user rename a title in a centred dialog. Tapping a title opens the dialog prefilled
 * with the current title. Submit trims the input and rejects empty text with a toast. Otherwise it
 * writes the title into the item, rebinds that row, marks the adapter as edited and tells the
 * listener the data changed. The listener may be null and can be replaced through the setter. Taps
 * on the edit icon are routed to whatever child-click listener is set on the adapter.
 */
package com.landevia.xzzj.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.network.bean.PptOutlineItemBean;
import com.landevia.xzzj.utils.StringUtil;

public class OutlineSubChapterAdapter extends BaseQuickAdapter<PptOutlineItemBean, OutlineSubChapterAdapter.OutlineViewHolder> {
    static class OutlineViewHolder extends BaseViewHolder {
        public final TextView tvContent;
        public final ImageView ivPoint;

        public OutlineViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivPoint = itemView.findViewById(R.id.iv_point); // 获取圆点图标
        }
    }
    /**
     * May be null; saveTitle checks it before calling.
     */
    private PptOutlineAdapter.OnDataChangedListener listener;
    /**
     * Becomes true after the first successful rename and stays true.
     */
    private boolean edited = false;

    public OutlineSubChapterAdapter(PptOutlineAdapter.OnDataChangedListener listener) {
        super(R.layout.item_ppt_outline_sub_chapter);
        // Taps on this icon go to the adapter's child-click listener, not to the rename dialog.
        this.addChildClickViewIds(R.id.iv_edit_3);
        this.listener = listener;
    }

    /**
     * Builds the rename dialog for the item at position. Cancel only dismisses it. Submit hands
     * the builder to saveTitle so the input can be found again.
     */
    private void showEditDialog(int position) {

        BottomDialog.Builder builder = new BottomDialog.Builder(getContext());
        builder.setContentView(R.layout.dialog_retitle)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, contentView) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.submit_tv, (dialog, contentView) -> {
                    saveTitle(builder, position, dialog, contentView);
                });
        // The cast requires dialog_retitle to hold a ClearEditText with id input_cet.
        ClearEditText inputCet = (ClearEditText) builder.findViewById(R.id.input_cet);
        inputCet.setText(getData().get(position).getTitle());

        // The dialog is shown only after the input has been prefilled.
        builder.show();

    }

    private void saveTitle(BottomDialog.Builder builder, int position, BottomDialog dialog, View contentView) {
        ClearEditText inputCet = (ClearEditText) builder.findViewById(R.id.input_cet);
        // Surrounding spaces are trimmed; e.g. "  Intro " is saved as "Intro".
        String saveStr = inputCet.getText().toString().trim();
        // Input of only spaces trims to empty, so a toast appears and the dialog stays open.
        if (StringUtil.isEmptyTrim(saveStr)) {
            ToastUtils.show(getContext(), "请输入内容");
            return;
        }
        getItem(position).setTitle(saveStr);
        // Setting the same item back at its position makes the adapter rebind that row with the
        // new title.
        setData(position, getItem(position));
        edited = true;

        if (listener != null) {
            // Always reports true, because this is reached only after a title was changed.
            listener.onDataChanged(true);
        }
        // The dialog is dismissed only after a successful save.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void convert(@NonNull OutlineViewHolder holder, PptOutlineItemBean item) {
        // The index is captured at bind time, and the click handler edits whatever item sits at
        // that index when tapped.
        int position = getItemPosition(item);
        holder.tvContent.setText(item.getTitle());
        holder.ivPoint.setImageResource(R.mipmap.icon_point_outline_3);
        // The listener is set again on each bind, so a recycled view opens the dialog for its
        // current position.
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(position);
                // The click is reported to the tracking helper with an empty label after the
                // dialog opens.
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    public PptOutlineAdapter.OnDataChangedListener getListener() {
        return listener;
    }

    /**
     * A replaced listener is notified only of renames saved after this call.
     */
    public void setListener(PptOutlineAdapter.OnDataChangedListener listener) {
        this.listener = listener;
    }
}
