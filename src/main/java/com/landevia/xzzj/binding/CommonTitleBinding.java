/*
 * Wraps an inflated title bar layout in a ViewBinding. Either inflate overload builds the view
 * tree and passes its root to bind, which looks up each required child by ID and hands the found
 * views to the private constructor. The views are looked up once and kept in final fields, so
 * callers read them directly instead of calling findViewById again. If any required child is
 * absent, bind throws a NullPointerException naming that resource ID, so a layout that drops or
 * renames a view fails at binding time.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * View Binding: 标题布局
 */
public final class CommonTitleBinding implements ViewBinding {
    /**
     * Same object as container, because bind passes the root view for both arguments.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final ImageView rightIv;
    @NonNull
    public final TextView rightTv;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView shareIv;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final View partLine;
    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * Only stores references; it is reached only through bind, so every argument has already been
     * checked for null.
     */
    private CommonTitleBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView backIv,
            @NonNull ImageView rightIv,
            @NonNull TextView rightTv,
            @NonNull LinearLayout container,
            @NonNull ImageView shareIv,
            @NonNull TextView titleTv,
            @NonNull View partLine,
            @NonNull RelativeLayout titleLayout) {
        this.rootLayout = rootLayout;
        this.backIv = backIv;
        this.rightIv = rightIv;
        this.rightTv = rightTv;
        this.container = container;
        this.shareIv = shareIv;
        this.titleTv = titleTv;
        this.partLine = partLine;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CommonTitleBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so after a break it still holds the ID of the view
        // that was not found, which the message after the block relies on.
        int id;
        // A break leaves this labelled block, skips the constructor call and falls through to the
        // throw; lookups run in this fixed order, so only the first missing view is reported.
        missingId:
        {
            id = R.id.m_back_iv;
            ImageView backIv = view.findViewById(R.id.m_back_iv);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.m_right_iv;
            ImageView rightIv = view.findViewById(R.id.m_right_iv);
            if (rightIv == null) {
                break missingId;
            }

            id = R.id.m_right_tv;
            TextView rightTv = view.findViewById(R.id.m_right_tv);
            if (rightTv == null) {
                break missingId;
            }

            // The root itself serves as the container rather than being looked up; the cast throws
            // ClassCastException if the passed view is not a LinearLayout.
            LinearLayout container = (LinearLayout) view;

            id = R.id.m_share_iv;
            ImageView shareIv = view.findViewById(R.id.m_share_iv);
            if (shareIv == null) {
                break missingId;
            }

            id = R.id.m_title_tv;
            TextView titleTv = view.findViewById(R.id.m_title_tv);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.partline;
            View partLine = view.findViewById(R.id.partline);
            if (partLine == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = view.findViewById(R.id.title_layout);
            if (titleLayout == null) {
                break missingId;
            }

            // container is passed twice: once as the root returned by getRoot and once as the
            // public container field.
            return new CommonTitleBinding(container, backIv, rightIv, rightTv, container, shareIv, titleTv, partLine, titleLayout);
        }
        // getResourceName turns the numeric ID into its readable resource name for the message.
        String missingResourceId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout params; attaching is done
        // afterwards with addView, so bind still receives the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.common_title3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
