/*
 * Cancel closes without a callback; confirm passes the trimmed input, but only when it is not
 * blank.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.landevia.xzzj.R;
import com.landevia.xzzj.binding.DialogTableRenameBinding;

/** Asks for a new name (dialog_table_rename) and hands the entered text to the callback. */
public class RenameDialog extends Dialog {

    public interface RenameCallback {
        void onConfirm(String text);
    }

    /**
     * May be null, in which case confirm only closes the dialog.
     */
    private RenameCallback callback;

    public RenameDialog(Context context) {
        super(context, R.style.DialogStyle);
        DialogTableRenameBinding binding = DialogTableRenameBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.cancelTv.setOnClickListener(v -> dismiss());
        binding.sureTv.setOnClickListener(v -> {
            String text = binding.inputEt.getText().toString().trim();
            // Blank input, such as only spaces, keeps the dialog open and calls nothing.
            if (text.isEmpty()) {
                return;
            }
            dismiss();
            if (callback != null) callback.onConfirm(text);
        });
    }

    public void setCallback(RenameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
        // Sets 85% of the screen width after super.show(), so it applies to the shown window.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
