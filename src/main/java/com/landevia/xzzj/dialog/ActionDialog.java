/*
 * Both modes inflate a fresh layout and pass it to showContent, which sets the content, sizes the
 * window and shows it, so each call replaces whatever the dialog showed before. The listener is
 * fixed at construction and may be null. Every button dismisses the dialog first and then calls
 * the listener.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevia.xzzj.R;
import com.landevia.xzzj.binding.DialogConfirmBinding;
import com.landevia.xzzj.binding.DialogProgressViewBinding;

/**
 * Message dialog with cancel and confirm buttons (setContentWithButtons, setMessageWithConfirm
 * show it), or a progress dialog with one button (show(title, button)) that reports as confirm.
 */
public class ActionDialog extends Dialog {

    public interface ConfirmListener {
        void onDialogConfirm();

        void onDialogCancel();
    }

    private final ConfirmListener listener;
    private CharSequence title;
    private DialogProgressViewBinding progressBinding;

    public ActionDialog(Context context, ConfirmListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    /**
     * Only stores the title. It reaches the screen through the next setContentWithButtons call, so
     * call this first; the progress mode ignores it.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setContentWithButtons(String content, String cancelText, String confirmText) {
        DialogConfirmBinding binding = DialogConfirmBinding.inflate(LayoutInflater.from(getContext()));
        // An empty or unset title hides the whole title bar instead of showing a blank one.
        if (TextUtils.isEmpty(title)) {
            binding.titleLayout.setVisibility(View.GONE);
        } else {
            binding.title.setText(title);
        }
        binding.message.setText(content);
        binding.positive.setText(confirmText);
        binding.positive.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onDialogConfirm();
        });
        // Empty cancel text hides both the cancel button and its divider, leaving only confirm;
        // setMessageWithConfirm relies on this by passing null.
        if (TextUtils.isEmpty(cancelText)) {
            binding.negative.setVisibility(View.GONE);
            binding.line.setVisibility(View.GONE);
        } else {
            binding.negative.setText(cancelText);
        }
        // The listener is attached even when the button is hidden, since a gone view receives no
        // taps.
        binding.negative.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onDialogCancel();
        });
        showContent(binding.getRoot());
    }

    public void setMessageWithConfirm(String msg, String confirmText) {
        setContentWithButtons(msg, null, confirmText);
    }

    /** Progress dialog: title above a progress bar, the button reports onDialogConfirm. */
    public void show(String title, String buttonText) {
        progressBinding = DialogProgressViewBinding.inflate(LayoutInflater.from(getContext()));
        progressBinding.infoTipTextView.setText(title);
        progressBinding.btnText.setText(buttonText);
        progressBinding.cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onDialogConfirm();
        });
        showContent(progressBinding.getRoot());
    }

    /**
     * Both progress methods use progressBinding, which exists only after show(String, String) has
     * run; before that they throw a NullPointerException.
     */
    public void setProgress(int progress) {
        progressBinding.checkProgressBar.setProgress(progress);
    }

    /**
     * Max is set before progress so the value is clamped against the new range. For example, max
     * 200 and progress 150 fill three quarters of the bar.
     */
    public void updateProgress(int max, int progress) {
        progressBinding.checkProgressBar.setMax(max);
        progressBinding.checkProgressBar.setProgress(progress);
    }

    private void showContent(View view) {
        setContentView(view);
        // The dialog takes 85% of the screen width, so 1080 px gives 918 px; the height follows
        // the content.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
