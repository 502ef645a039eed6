/*
 * Wraps the views of the AI draw result layout in one object, so callers reach the background
 * image, download button, mark and tip texts, picture count and picture pager as typed fields.
 * Callers either inflate the layout, which ends in bind, or pass an already inflated view straight
 * to bind. bind looks up each required view by id, and the first missing one stops the lookup with
 * an exception naming that id, so a returned binding holds all six views.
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
import androidx.viewpager2.widget.ViewPager2;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class ActivityAiDrawResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final GradientView downloadView;

    @NonNull
    public final TextView markText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView pictureNumText;

    @NonNull
    public final ViewPager2 picturePager;

    /**
     * Only bind calls this, and it passes views it has already checked for null.
     */
    private ActivityAiDrawResultBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgImage, @NonNull GradientView downloadView, @NonNull TextView markText, @NonNull TextView tipText, @NonNull TextView pictureNumText, @NonNull ViewPager2 picturePager) {
        this.root = root;
        this.bgImage = bgImage;
        this.downloadView = downloadView;
        this.markText = markText;
        this.tipText = tipText;
        this.pictureNumText = pictureNumText;
        this.picturePager = picturePager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAiDrawResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiDrawResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are built for it, but attaching waits
        // for the next step so it happens only when asked.
        View root = inflater.inflate(R.layout.activity_ai_draw_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiDrawResultBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The checks run in the order below. If both download_gv and m_tip_tv are missing, the
        // break at download_gv fires first and only that id is reported.
        missingId: {
            id = R.id.bg_iv;
            ImageView bgImage = rootView.findViewById(id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.download_gv;
            GradientView downloadView = rootView.findViewById(id);
            if (downloadView == null) {
                break missingId;
            }

            id = R.id.m_mark_tv;
            TextView markText = rootView.findViewById(id);
            if (markText == null) {
                break missingId;
            }

            id = R.id.m_tip_tv;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.show_picture_num;
            TextView pictureNumText = rootView.findViewById(id);
            if (pictureNumText == null) {
                break missingId;
            }

            id = R.id.show_picture_view_pager;
            ViewPager2 picturePager = rootView.findViewById(id);
            if (picturePager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityAiDrawResultBinding((ConstraintLayout) rootView, bgImage, downloadView,
                    markText, tipText, pictureNumText, picturePager);
        }
        // Control reaches this line only through a break, with id holding the first missing view's
        // id; getResourceName turns that id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
