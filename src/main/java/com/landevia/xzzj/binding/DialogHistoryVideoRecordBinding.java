/*
 * Holds typed references to the two TextViews, negative and positive, of the
 * dialog_history_video_record layout, whose root must be a LinearLayout. Both inflate overloads
 * inflate that layout and hand its root to bind. bind looks up each child by id and either builds
 * the binding or throws, naming the first id it could not find.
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

public final class DialogHistoryVideoRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView negative;

    @NonNull
    public final TextView positive;

    private DialogHistoryVideoRecordBinding(@NonNull LinearLayout rootView,
            @NonNull TextView negative, @NonNull TextView positive) {
        this.rootView = rootView;
        this.negative = negative;
        this.positive = positive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHistoryVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHistoryVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater makes it return the inflated root rather than the parent,
        // while parent is still used to build the root's layout params. The root is then added to
        // parent by hand only when attachToParent is set.
        View root = inflater.inflate(R.layout.dialog_history_video_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHistoryVideoRecordBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup jump past the constructor, leaving id on the lookup
        // that failed so the message names it. Negative is checked first, so if both views are
        // missing only negative is reported.
        missingId: {
            id = R.id.negative;
            TextView negative = rootView.findViewById(id);
            if (negative == null) {
                break missingId;
            }

            id = R.id.positive;
            TextView positive = rootView.findViewById(id);
            if (positive == null) {
                break missingId;
            }

            // The given view itself must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new DialogHistoryVideoRecordBinding((LinearLayout) rootView, negative, positive);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
