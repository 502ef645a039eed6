/*
 * Renders a two-level presentation outline: each row shows one top-level outline bean with a cover
 * or chapter label, and nests a child adapter over that bean's children list. Tapping a row title
 * opens a rename dialog. Tapping a child entry opens a shared bottom sheet whose buttons insert a
 * sibling after that entry, prepend a sub-heading to it, or delete it, all through the child
 * adapter that raised the click. Edits made here and reports from child adapters' listeners update
 * one dataChanged flag, which callers read through isDataChanged and overwrite through
 * setDataChanged.
 */
package com.landevia.xzzj.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

public class PptOutlineTreeAdapter extends BaseQuickAdapter<PptOutlineItemBean, PptOutlineTreeAdapter.OutlineViewHolder> {
    /**
     * Set to true by the edit paths below and overwritten by child adapter reports; nothing in
     * this class resets it to false on its own.
     */
    private boolean dataChanged = false;

    public PptOutlineTreeAdapter() {
        super(R.layout.item_ppt_outline);
        // Registers the edit icon as a child-click view so the base adapter routes its taps to any
        // child-click listener set on this adapter.
        addChildClickViewIds(R.id.iv_edit);
    }

    /**
     * Called from a nested adapter's item click; position1 is the index inside that child
     * adapter's list, not the top-level row index.
     */
    private void onChildItemClick(PptOutlineAdapter outlineAdapter, BaseQuickAdapter<?, ?> adapter, View view, int position1) {
        showEditDialog(position1, outlineAdapter);
    }

    /**
     * Built lazily on first use and then kept, so one bottom sheet serves every child adapter.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> editDialog;

    private void showEditDialog(int position1, PptOutlineAdapter outlineAdapter) {
        if (editDialog != null) {
            editDialog.show();
        } else {
            (editDialog = new BottomDialog.Builder<>(getContext()))
                    .setContentView(R.layout.dialog_outline_edit)
                    .setGravity(Gravity.BOTTOM).setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(false).setCanceledOnTouchOutside(false);
        }
        // Handlers are rebound on every call because the lambdas capture position1 and
        // outlineAdapter; keeping the first binding would make a reused sheet edit whichever entry
        // was clicked first.
        editDialog.setOnClickListener(R.id.tv_add, (dialog, v) -> addItemAfter(position1, outlineAdapter, dialog, v));
        editDialog.setOnClickListener(R.id.tv_add_item, (dialog, v) -> addSubItem(position1, outlineAdapter, dialog, v));
        editDialog.setOnClickListener(R.id.tv_delete, (dialog, v) -> deleteItem(position1, outlineAdapter, dialog, v));

        editDialog.setOnClickListener(R.id.iv_close, (dialog, v) -> {if (dialog != null) dialog.dismiss();});
        editDialog.show();
    }

    private void addItemAfter(int position, PptOutlineAdapter outlineAdapter, BottomDialog dialog, View v) {
        AppLogger.log("position1===  "+position);
        // The new level-3 entry goes directly after the clicked one. Example: with 5 entries and
        // position 2 it is inserted at index 3, and indexes 3 to 5 (three rows) are rebound so the
        // shifted rows refresh.
        if (position + 1 < outlineAdapter.getData().size()) {
            PptOutlineItemBean outlineItemBean1 = new PptOutlineItemBean();
            outlineItemBean1.setChildren(null);
            outlineItemBean1.setTimestamp(String.valueOf(System.currentTimeMillis()));
            outlineItemBean1.setLevel(3);
            // 在指定位置插入新数据
            outlineAdapter.addData(position + 1, outlineItemBean1);
            outlineAdapter.notifyItemRangeChanged(position + 1, outlineAdapter.getData().size() - (position + 1));
        } else {
            PptOutlineItemBean outlineItemBean1 = new PptOutlineItemBean();
            outlineItemBean1.setChildren(null);
            outlineItemBean1.setTimestamp(String.valueOf(System.currentTimeMillis()));
            outlineItemBean1.setLevel(3);
            outlineAdapter.addData(outlineItemBean1);
            // notifyItemRangeChanged 的第一个参数表示开始更新的位置，第二个参数表示需要更新的项数。这样就可以只更新指定位置后面的项。
            outlineAdapter.notifyItemRangeChanged(position + 1, outlineAdapter.getData().size() - (position + 1));
        }
        dataChanged = true;
        if (dialog != null) dialog.dismiss();
    }

    private void deleteItem(int position, PptOutlineAdapter outlineAdapter, BottomDialog dialog, View v) {
        AppLogger.log("position3===  "+position);

        // Only children with a non-empty title block deletion; an entry whose children are all
        // blank sub-headings is removed together with them.
        List<PptOutlineItemBean> children = outlineAdapter.getItem(position).getChildren();
        int childCount = 0;
        if (children != null) {
            for (PptOutlineItemBean childrenBean : outlineAdapter.getItem(position).getChildren()) {
                if (StringUtil.isNotEmpty(childrenBean.getTitle())) {
                    childCount++;  // 如果子标题内容不为空，则计数加1
                }
            }
        }
        if (childCount > 0) {
            ToastUtils.show(getContext(), "当前内容存在下属节点，无法删除");
        } else {
            // The child list must keep at least three entries: with 4 entries deletion proceeds
            // and leaves 3, and with 3 the toast is shown and nothing changes.
            if (outlineAdapter.getData().size() > 3) {
                if (outlineAdapter.getItem(position).getChildren() == null) {
                    outlineAdapter.removeAt(position);
                    if (dialog != null) dialog.dismiss();
                } else {
                    outlineAdapter.removeAt(position);
                    dataChanged = true;
                    if (dialog != null) dialog.dismiss();
                }
            } else {
                ToastUtils.show(getContext(), "至少保留 3 个子章节");
            }
        }
    }

    private void addSubItem(int position, PptOutlineAdapter outlineAdapter, BottomDialog dialog, View v) {
        AppLogger.log("position2===  "+position);
        PptOutlineItemBean item = outlineAdapter.getItem(position);
        // Creates the list on first use so the size check and insertion below always have a list
        // to work on.
        if (item.getChildren() == null) {
            item.setChildren(new ArrayList<>());
        }
        // Caps sub-headings at four; e.g. an entry with 3 children accepts one more, and after
        // that further attempts only show the toast.
        if (item.getChildren().size() >= 4) {
            ToastUtils.show(getContext(), "最多添加 4 个页面小标题");
        } else {
            PptOutlineItemBean subItem = new PptOutlineItemBean();
            subItem.setTimestamp(String.valueOf(System.currentTimeMillis()));
            subItem.setChildren(null);
            subItem.setLevel(4);
            // New sub-headings go to index 0, ahead of existing ones, and setData then rebinds
            // that row in the child adapter so the change appears.
            item.getChildren().add(0, subItem);
            outlineAdapter.setData(position, item);
            dataChanged = true;
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * position is the row index captured when convert bound the title's click listener; a new
     * dialog is built on each call.
     */
    private void showRenameDialog(int position) {
        final BottomDialog.Builder<?> dialog = new BottomDialog.Builder<>(getContext());
        dialog.setContentView(R.layout.dialog_retitle)
                .setGravity(Gravity.CENTER).setAnimStyle(R.style.IOSAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (d, v) -> {
                    if (d != null) d.dismiss();
                })
                .setOnClickListener(R.id.submit_tv, (d, v) -> {
                    renameItem(dialog, position, d, v);
                });
        ClearEditText clearEditText = dialog.findViewById(R.id.input_cet);
        //text内容
        String getTitle = getData().get(position).getTitle();
        clearEditText.setText(getTitle);
        dialog.show();
    }

    private void renameItem(BottomDialog.Builder<?> dialog, int position, BottomDialog d, View v) {
        // Reads from the builder's content view; if the trimmed text is empty, the dialog stays
        // open and shows a prompt.
        String str = ((ClearEditText) dialog.findViewById(R.id.input_cet)).getText().toString().trim();
        if (StringUtil.isEmptyTrim(str)) {
            ToastUtils.show(getContext(), "请输入内容");
            return;
        }
        getItem(position).setTitle(str);
        // Passing the same bean back to setData rebinds that row, so the new title and its nested
        // list are redrawn.
        setData(position, getItem(position));
        dataChanged = true;
        if (d != null) d.dismiss();
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    // Receives change notifications from the nested child adapters
    PptOutlineAdapter.OnDataChangedListener listener = new PptOutlineAdapter.OnDataChangedListener() {
        @Override
        public void onDataChanged(boolean dataChanged) {
            // Assigns the reported value as is, so a child report of false clears a flag that
            // edits in this adapter had set.
            PptOutlineTreeAdapter.this.dataChanged = dataChanged;
        }
    };

    @Override
    protected void convert(@NonNull OutlineViewHolder holder, PptOutlineItemBean item) {
        // Looks up the row index from the bean itself; it hides the nested list on the first row
        // and is captured by the title click listener below.
        int position = getItemPosition(item);

        if (position == 0) {
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(item.getTitle())) {
            holder.tvTitle.setText(item.getTitle());
        } else {
            holder.tvTitle.setText("");
        }

        AppLogger.log("getTvTitle"+item.getTitle());

        // A new child adapter is created on each bind over this bean's children, and its item
        // clicks pass that adapter to the edit sheet so edits target the right nested list.
        if (item.getChildren() != null) {
            PptOutlineAdapter outlineAdapter = new PptOutlineAdapter(listener);
            outlineAdapter.setNewInstance(item.getChildren());
            holder.recyclerView.setAdapter(outlineAdapter);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            holder.recyclerView.setVisibility(View.VISIBLE);

            outlineAdapter.setOnItemClickListener((adapter, view, position1) -> {
                onChildItemClick(outlineAdapter, adapter, view, position1);
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }


        // Level 1 marks the cover row, which gets the cover label and background and no edit icon;
        // every other level is shown as a chapter with the edit icon.
        if (item.getLevel() == 1) {
            holder.tvHead.setText("封面");
            holder.tvHead.setBackgroundResource(R.mipmap.bg_level_1);
            holder.ivEdit.setVisibility(View.GONE);
        } else {
            holder.tvHead.setText("章节");
            holder.tvHead.setBackgroundResource(R.mipmap.bg_level_2);
            holder.ivEdit.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind so a recycled view renames the bean now bound to
        // it; the tap is also reported to the tracking helper.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    static class OutlineViewHolder extends BaseViewHolder {
        public final TextView tvTitle;
        public final TextView tvHead;
        public final EditText tvTip;
        public final ImageView ivEdit;
        public final RecyclerView recyclerView;

        /**
         * Looks up the row's views once when the holder is created, so convert can reuse them on
         * each bind.
         */
        public OutlineViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvTip = itemView.findViewById(R.id.tv_tip);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
