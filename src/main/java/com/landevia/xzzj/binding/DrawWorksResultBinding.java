/*
 * Binds the draw-works result screen: a ConstraintLayout root with an included title bar, three
 * TextViews and a ViewPager2. Every inflate call goes through bind, which looks the views up in a
 * fixed order and stops at the first absent one, throwing a NullPointerException that names that
 * ID. The title bar is bound by IncludeTitleBinding.bind before the remaining lookups, so its own
 * failure surfaces first. Instances are immutable holders whose fields are set once by the private
 * constructor.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landevia.xzzj.R;

public final class DrawWorksResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a View, so callers reach the title bar's children through its
     * fields.
     */
    @NonNull
    public final IncludeTitleBinding titleBar;

    @NonNull
    public final TextView downloadTv;

    @NonNull
    public final TextView markTv;

    @NonNull
    public final TextView pictureNum;

    @NonNull
    public final ViewPager2 pictureVp;

    private DrawWorksResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull IncludeTitleBinding titleBar, @NonNull TextView downloadTv,
            @NonNull TextView markTv, @NonNull TextView pictureNum,
            @NonNull ViewPager2 pictureVp) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.downloadTv = downloadTv;
        this.markTv = markTv;
        this.pictureNum = pictureNum;
        this.pictureVp = pictureVp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawWorksResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawWorksResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given only for layout params and attaching happens below, so a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_draw_works_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawWorksResultBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the error names the missing view.
        int id;
        // Breaking out of this block skips the return and lands on the throw with id still holding
        // the failed lookup. For example, if m_mark_tv is absent, the break at that check leaves
        // id as R.id.m_mark_tv, and the message names it.
        missingId: {
            id = R.id.include_title;
            // The included title view is fetched as a plain View and then bound by
            // IncludeTitleBinding, which can throw its own missing-view error.
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            IncludeTitleBinding titleBar = IncludeTitleBinding.bind(includeTitle);

            id = R.id.m_download_tv;
            TextView downloadTv = rootView.findViewById(id);
            if (downloadTv == null) {
                break missingId;
            }

            id = R.id.m_mark_tv;
            TextView markTv = rootView.findViewById(id);
            if (markTv == null) {
                break missingId;
            }

            id = R.id.m_picture_num;
            TextView pictureNum = rootView.findViewById(id);
            if (pictureNum == null) {
                break missingId;
            }

            id = R.id.m_picture_vp;
            ViewPager2 pictureVp = rootView.findViewById(id);
            if (pictureVp == null) {
                break missingId;
            }

            return new DrawWorksResultBinding((ConstraintLayout) rootView, titleBar, downloadTv,
                    markTv, pictureNum, pictureVp);
        }
        // getResourceName gives the full package:type/entry name, so the message shows exactly
        // which layout ID was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
