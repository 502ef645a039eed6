/*
 * Wires every direct child of the layout root at construction, so rows added to the layout need no
 * code, but adding a row shifts the positions reported for the rows after it.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.landevia.xzzj.R;
import com.landevia.xzzj.binding.DialogRewriteVideoCopyBinding;
import com.landevia.xzzj.callback.ItemClickListener;

/**
 * Bottom menu of the video-copy screen (dialog_rewrite_video_copy): the close button dismisses it,
 * a tap on any other row reports that row's position and dismisses it.
 */
public class MoreActionDialog extends Dialog {
    private ItemClickListener listener;

    public MoreActionDialog(Context context) {
        super(context, R.style.DialogStyle);
        DialogRewriteVideoCopyBinding binding = DialogRewriteVideoCopyBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.mDialogVideoClose.setOnClickListener(v -> dismiss());
        LinearLayout root = binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) == binding.mDialogVideoClose) {
                continue;
            }
            // The position is the child's index in the root, and the close button still counts.
            // For example, with the close button first, the rows report 1, 2 and 3.
            final int position = i;
            root.getChildAt(i).setOnClickListener(v -> {
                // Dismisses before calling the listener. The listener is read at tap time, so one
                // set after show still takes effect.
                dismiss();
                if (listener != null) listener.onItemsClick(position);
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Placed after super.show() so the settings apply to the shown window: pinned to the
        // bottom and full width.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
