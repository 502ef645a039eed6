/*
 * Builds a popup menu from a layout in a fixed order. The builder inflates the layout, then wires
 * click handlers and sets the size and animation, and showAsDropDown displays the popup and
 * returns it. Each click handler receives the popup itself, so it can dismiss the menu.
 */
package com.landevia.xzzj.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Popup menu from a layout, shown below an anchor view; its views report clicks with the popup. */
public class CustomPopupWindow extends PopupWindow {

    public interface OnClickListener {
        void onClick(CustomPopupWindow popup, View view);
    }

    private CustomPopupWindow(View contentView) {
        // The popup sizes itself to its content, and it is focusable so that it takes touches and
        // the back key while open.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, lets outside touches dismiss the popup on
        // the platform versions that need it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public static class PopupBuilder {
        private final CustomPopupWindow popup;

        public PopupBuilder(Context context, int layoutRes) {
            // The layout is inflated with no parent, so the popup's own WRAP_CONTENT size applies.
            popup = new CustomPopupWindow(LayoutInflater.from(context).inflate(layoutRes, null));
        }

        public PopupBuilder setAnimationStyle(int style) {
            popup.setAnimationStyle(style);
            return this;
        }

        /**
         * An id that is not in the layout is skipped without an error, so one builder chain can
         * serve layouts that lack some items.
         */
        public PopupBuilder setOnClick(int id, OnClickListener listener) {
            View view = popup.getContentView().findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(popup, v));
            }
            return this;
        }

        /** Height of the popup in dp. */
        public PopupBuilder setHeight(int dp) {
            // Converts dp to pixels, with the fraction cut off. Example: 40 dp at density 2.75
            // gives 110 px.
            popup.setHeight((int) (dp * popup.getContentView().getResources().getDisplayMetrics().density));
            return this;
        }

        public CustomPopupWindow showAsDropDown(View anchor) {
            popup.showAsDropDown(anchor);
            return popup;
        }
    }
}
