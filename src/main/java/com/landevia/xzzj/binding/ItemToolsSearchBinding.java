/*
 * Binds the item_tools_search layout, a LinearLayout root holding two text views, one labelled
 * text and one labelled title. inflate creates the tree detached and hands it to bind, attaching
 * it to the parent first only when asked. bind resolves both children by ID and throws
 * NullPointerException naming the first one missing. getRoot returns the root.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ItemToolsSearchBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textTv;

    @NonNull
    public final TextView titleTv;

    private ItemToolsSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView textTv,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.textTv = textTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolsSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToolsSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns this item's root rather than the parent, which bind needs for
        // its lookups and its cast.
        View root = inflater.inflate(R.layout.item_tools_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToolsSearchBinding bind(@NonNull View rootView) {
        int id;
        // text_tv is checked before title_tv, so if both are absent the error names text_tv.
        missingId: {
            id = R.id.text_tv;
            TextView textTv = rootView.findViewById(id);
            if (textTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root and throws ClassCastException for any other
            // root type.
            return new ItemToolsSearchBinding((LinearLayout) rootView, textTv, titleTv);
        }
        String missingId =
            rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
