/*
 * Binds the item_ai_draw_img_ratio layout, holding its two image views and one text view under a
 * ConstraintLayout root so the code that shows the item can set them directly. Each inflate
 * overload builds the tree and delegates to bind. bind finds each child once and throws if any is
 * absent. The fields are final and fixed once the binding is built.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ItemAiDrawImgRatioBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgIv;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final TextView textTv;

    private ItemAiDrawImgRatioBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView bgIv,
        @NonNull ImageView iv,
        @NonNull TextView textTv
    ) {
        this.rootView = rootView;
        this.bgIv = bgIv;
        this.iv = iv;
        this.textTv = textTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiDrawImgRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiDrawImgRatioBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so that inflate returns the item's own root, not the parent; bind
        // needs that root to find the children and to cast it.
        View root = inflater.inflate(R.layout.item_ai_draw_img_ratio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiDrawImgRatioBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id left at the view not found, so the thrown message
        // names exactly that view, e.g. bg_iv if the first lookup fails.
        missingId: {
            id = R.id.bg_iv;
            ImageView bgIv = rootView.findViewById(id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.text_tv;
            TextView textTv = rootView.findViewById(id);
            if (textTv == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; another root type
            // throws ClassCastException instead of the missing-view error.
            return new ItemAiDrawImgRatioBinding((ConstraintLayout) rootView, bgIv, iv, textTv);
        }
        String missingId =
            rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
