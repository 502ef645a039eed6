/*
 * Maps the four child views of the adapter_year_end layout to typed fields under a LinearLayout
 * root. inflate builds the tree and calls bind. bind looks each child up by ID and either builds
 * the binding or throws, naming the first missing one.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class YearEndItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final ImageView picIv;

    @NonNull
    public final LinearLayout sortLl;

    @NonNull
    public final TextView titleTv;

    /**
     * Only bind constructs instances, after every lookup has succeeded, so none of these fields is
     * ever null.
     */
    private YearEndItemBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
                               @NonNull ImageView picIv, @NonNull LinearLayout sortLl,
                               @NonNull TextView titleTv) {
        this.root = rootView;
        this.contentTv = contentTv;
        this.picIv = picIv;
        this.sortLl = sortLl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static YearEndItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YearEndItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets its layout params apply to the inflated root, while attachment is
        // left to attachToParent. A true value with a null parent fails at addView.
        View root = inflater.inflate(R.layout.adapter_year_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YearEndItemBinding bind(@NonNull View rootView) {
        int id;
        // The checks run content, pic, sort, then title; a break leaves id at the first ID not
        // found, which is the only one reported.
        missingId: {
            id = R.id.m_content_tv;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.m_pic_iv;
            ImageView picIv = rootView.findViewById(id);
            if (picIv == null) {
                break missingId;
            }

            id = R.id.m_sort_ll;
            LinearLayout sortLl = rootView.findViewById(id);
            if (sortLl == null) {
                break missingId;
            }

            id = R.id.m_title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException
            // is thrown.
            return new YearEndItemBinding((LinearLayout) rootView, contentTv, picIv, sortLl, titleTv);
        }
        // The integer ID is converted to its resource name so that the exception text identifies
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
