/*
 * Shows PPT outline chapters as rows, each with a nested list of its sub-items drawn by
 * OutlineSubChapterAdapter. Tapping a chapter title opens a centered dialog to rename it. Tapping
 * a sub-item opens a bottom dialog that inserts a new level-4 sub-item after it or deletes it,
 * working on that chapter's nested adapter. Rename and delete set dataChanged and report it
 * through the OnDataChangedListener, which each nested adapter also receives when it is built.
 */
package com.landevia.xzzj.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.network.bean.PptOutlineItemBean;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.AppLogger;

public class PptOutlineAdapter extends BaseQuickAdapter<PptOutlineItemBean, PptOutlineAdapter.PptOutlineViewHolder> {
    /**
     * Registers iv_edit_2 as a child-click view and stores the listener that convert later hands
     * to every nested adapter it creates.
     */
    public PptOutlineAdapter(OnDataChangedListener listener) {
        super(R.layout.item_ppt_outline_chapter);
        addChildClickViewIds(R.id.iv_edit_2);

        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull PptOutlineViewHolder holder, PptOutlineItemBean item) {

        // The position is captured at bind time, and the rename dialog opened from this row later
        // uses that captured index.
        int position = getItemPosition(item);

        holder.contentTv.setText(item.getTitle());

        // Level 3 gets one point icon; any other level gets the other.
        if (item.getLevel() == 3) {
            holder.pointIv.setImageResource(R.mipmap.icon_point_outline_2);
        } else {
            holder.pointIv.setImageResource(R.mipmap.icon_point_outline_3);
        }


        // 嵌套子列表
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            holder.childRecycler.setVisibility(View.VISIBLE);

            // Each bind builds a fresh nested adapter and layout manager. The click lambda passes
            // this nested adapter on, so add and delete act only on this chapter's children.
            OutlineSubChapterAdapter adapter = new OutlineSubChapterAdapter(listener);
            adapter.setNewInstance(item.getChildren());

            holder.childRecycler.setAdapter(adapter);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

            adapter.setOnItemClickListener((adapter1, view, i) -> onSubItemClick(adapter, adapter1, view, i));

        } else {
            holder.childRecycler.setVisibility(View.GONE);
        }

        holder.contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

    }

    /**
     * Only the tapped index and the nested adapter are used; the other arguments are ignored.
     */
    private void onSubItemClick(OutlineSubChapterAdapter adapter, BaseQuickAdapter adapter1, View view, int position) {

        showSubItemDialog(position, adapter);
    }

    /**
     * Created on the first sub-item tap and reused for later ones, so the same dialog views are
     * shown again.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> editDialog;

    private void showSubItemDialog(int pos, OutlineSubChapterAdapter adapter) {

        if (editDialog != null) {
            editDialog.show();
        } else {
            editDialog = new BottomDialog.Builder<>(getContext());

            editDialog
                    .setContentView(R.layout.dialog_outline_edit) // 设置弹窗布局
                    .setGravity(Gravity.BOTTOM) // 设置底部显示
                    .setAnimStyle(R.style.BottomAnimStyle) // 设置动画
                    .setCancelable(false) // 设置是否可以取消
                    .setCanceledOnTouchOutside(false) // 设置点击外部是否可以取消
            ;
        }

        // The add-item text is hidden on every show, including when the dialog is reused.
        TextView tv = (TextView) editDialog.findViewById(R.id.tv_add_item);
        tv.setVisibility(View.GONE);

        // The click listeners are registered again on each show so that they capture the current
        // position and nested adapter, not those from an earlier tap.
        editDialog.setOnClickListener(R.id.tv_add, (dialog, view1) -> addSubItem(pos, adapter, dialog, view1))
                .setOnClickListener(R.id.tv_delete, (dialog, view1) -> deleteSubItem(pos, adapter, dialog, view1))
                .setOnClickListener(R.id.iv_close, (dialog, v) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Once set to true it is never reset in this class, so every listener call receives true.
     */
    private boolean dataChanged = false;

    private void deleteSubItem(int pos, OutlineSubChapterAdapter adapter, BottomDialog dialog, View view1) {

        AppLogger.debug("position3===  "+pos);

        // The item is removed from the nested adapter's data, then the listener is told the
        // outline changed.
        adapter.removeAt(pos);
        dataChanged = true;
        if(listener != null){
            listener.onDataChanged(dataChanged);
        }

        if (null != dialog) {
            dialog.dismiss();
        }
    }

    private void addSubItem(int pos, OutlineSubChapterAdapter adapter, BottomDialog dialog, View view1) {

        AppLogger.debug("position1===  "+pos);
        // This caps a chapter at 4 sub-items. At the cap, a toast is shown and the method returns
        // with the dialog still open.
        final int mMaxSize = 4;

        if (adapter.getData().size() >= mMaxSize) {
            ToastUtils.show(getContext(), "最多添加 " + mMaxSize + " 个正文小标题");
            return;
        }

        // Example: with 3 sub-items and a tap on index 0, 1 < 3, so the new item goes in at index
        // 1 and rows 1 to 3 are refreshed (count 4 - 1 = 3). A tap on index 2 fails the test, so
        // the item is appended at index 3 and a range of 1 row is refreshed.
        if (pos + 1 < adapter.getData().size()) {
            PptOutlineItemBean item = new PptOutlineItemBean();
            item.setTimestamp(String.valueOf(System.currentTimeMillis()));
            item.setLevel(4);

            adapter.addData(pos + 1, item);
            adapter.notifyItemRangeChanged(pos + 1, adapter.getData().size() - (pos + 1));
        } else {
            PptOutlineItemBean item = new PptOutlineItemBean();
            item.setTimestamp(String.valueOf(System.currentTimeMillis()));
            item.setLevel(4);

            adapter.addData(item);
            adapter.notifyItemRangeChanged(pos + 1, adapter.getData().size() - (pos + 1));
        }

        for (int i = 0; i < adapter.getData().size(); i++) {
            AppLogger.debug("tv_add" + adapter.getData().get(i));
        }

        dataChanged = true;

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a new dialog for each rename, with its input pre-filled with the chapter's current
     * title.
     */
    private void showEditDialog(int position) {

        BottomDialog.Builder builder = new BottomDialog.Builder<>(getContext());

        builder
                .setContentView(R.layout.dialog_retitle) // 设置弹窗布局
                .setGravity(Gravity.CENTER) // 设置居中显示
                .setAnimStyle(R.style.IOSAnimStyle) // 设置动画
                .setCancelable(true) // 设置是否可以取消
                .setCanceledOnTouchOutside(true) // 设置点击外部是否可以取消
                .setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> saveTitle(builder, position, dialog, view))

        ;

        ClearEditText mInputLayout = (ClearEditText) builder.findViewById(R.id.input_cet);
        mInputLayout.setText(getData().get(position).getTitle());

        builder.show();
    }

    /**
     * The text is read back from the builder's input field and trimmed. Blank input shows a toast
     * and leaves the dialog open. Otherwise the title is changed in place, and setData at the same
     * index refreshes that row before the listener is notified.
     */
    private void saveTitle(BottomDialog.Builder builder, int position, BottomDialog dialog, View view) {
        ClearEditText mInputLayout = (ClearEditText) builder.findViewById(R.id.input_cet);
        String content = mInputLayout.getText().toString().trim();
        if (StringUtil.isEmptyTrim(content)) {
            ToastUtils.show(getContext(), "请输入内容");
            return;
        }
        getItem(position).setTitle(content);
        setData(position, getItem(position));

        dataChanged = true;
        if(listener != null){
            listener.onDataChanged(dataChanged);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Looks up the title, point icon and nested list views once per row view.
     */
    static class PptOutlineViewHolder extends BaseViewHolder {
        public final RecyclerView childRecycler;
        public final ImageView pointIv;
        public final TextView contentTv;

        public PptOutlineViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.tv_content);
            pointIv = itemView.findViewById(R.id.iv_point);
            childRecycler = itemView.findViewById(R.id.recycler_view);

        }
    }

    /**
     * Called with the dataChanged flag after a rename or delete.
     */
    public interface OnDataChangedListener {
        void onDataChanged(boolean b);
    }

    OnDataChangedListener listener;

    /**
     * Only nested adapters built after this call receive the new listener.
     */
    public void setListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public OnDataChangedListener getListener() {
        return listener;
    }
}
