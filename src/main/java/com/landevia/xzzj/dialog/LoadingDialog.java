/*
 * The spin is started in showDialog and cleared in hideDialog, so show and hide this dialog
 * through those methods rather than show() and dismiss(). Because it cannot be cancelled by the
 * back key or an outside tap, it must be closed from code.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.landevia.xzzj.R;
import com.landevia.xzzj.binding.LoadingDialogBinding;

/** Loading indicator (dialog_loading): a turning image over an optional text. */
public class LoadingDialog extends Dialog {
    private final LoadingDialogBinding binding;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String text) {
        super(context, R.style.DialogStyle);
        binding = LoadingDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);
        setText(text);
    }

    public void showDialog() {
        // Makes one full turn around the image's centre every second, at constant speed, repeating
        // without end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.image.startAnimation(rotate);
        show();
    }

    public void showDialogWithText(String text) {
        setText(text);
        showDialog();
    }

    public void hideDialog() {
        binding.image.clearAnimation();
        dismiss();
    }

    private void setText(String text) {
        binding.info.setText(text);
        // Null or empty text hides the label so that only the image shows.
        binding.info.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
