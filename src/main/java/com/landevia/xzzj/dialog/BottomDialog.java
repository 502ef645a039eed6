/*
 * Wraps a plain Dialog in a fluent builder that collects window settings and wires view clicks,
 * then applies everything in show(). The content view must be set before findViewById or any click
 * method, because those look views up in it. Gravity, animation and height are only stored until
 * show(), while the cancel flags go straight to the dialog.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog built from a layout by {@link Builder}: position, animation and click handlers of the
 * layout's views are set on the builder, which hands the dialog and the clicked view to them.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        // Must run before any content is set, because Android rejects window features requested
        // after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Click on a view of the dialog. */
    public interface AgreementClickAdapter<V extends View> {
        void onClick(BottomDialog dialog, V view);
    }

    public static class Builder<B> {
        private final BottomDialog dialog;
        private View contentView;
        /**
         * The defaults are centred, full width, height wrapping the content, and no custom
         * animation.
         */
        private int gravity = Gravity.CENTER;
        private int animStyle;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            dialog = new BottomDialog(context);
        }

        public Builder<B> setContentView(int layoutId) {
            // Inflated with a null parent, so the layout root's own layout params are ignored and
            // the window size set in show() decides the size.
            contentView = LayoutInflater.from(dialog.getContext()).inflate(layoutId, null);
            dialog.setContentView(contentView);
            return this;
        }

        public Builder<B> setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder<B> setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder<B> setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder<B> setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder<B> setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        /**
         * The adapter receives the dialog, so a handler can dismiss it.
         */
        public Builder<B> setOnClickListener(int id, AgreementClickAdapter<View> listener) {
            contentView.findViewById(id).setOnClickListener(v -> listener.onClick(dialog, v));
            return this;
        }

        /**
         * Puts the same plain listener on every listed id; unlike setOnClickListener, it does not
         * receive the dialog.
         */
        public Builder<B> setViewClickListener(View.OnClickListener listener, int... ids) {
            for (int id : ids) {
                contentView.findViewById(id).setOnClickListener(listener);
            }
            return this;
        }

        public BottomDialog show() {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background lets the layout's own shape and corners show instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
                // A value of 0 means no style was set, so the window keeps its default animation.
                if (animStyle != 0) {
                    window.setWindowAnimations(animStyle);
                }
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
