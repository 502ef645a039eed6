/*
 * Holds typed references to the dialog_emotion layout, a ConstraintLayout holding two buttons, a
 * divider view, a Group, a RecyclerView, a SeekBar and three TextViews. inflate builds the tree
 * and passes it to bind. bind resolves nine ids in a fixed order and throws an exception naming
 * the first one that is missing.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class DialogEmotionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnSure;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view
     * it references.
     */
    @NonNull
    public final Group groupSetView;

    /**
     * Kept as a plain View because bind applies no cast, so a view of any class with id LINE is
     * accepted.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final RecyclerView rvEmotion;

    @NonNull
    public final SeekBar sbEmotionValue;

    @NonNull
    public final TextView tipTv;

    @NonNull
    public final TextView tvEmotionValue;

    private DialogEmotionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnSure, @NonNull Group groupSetView, @NonNull View line,
            @NonNull TextView nameTv, @NonNull RecyclerView rvEmotion,
            @NonNull SeekBar sbEmotionValue, @NonNull TextView tipTv,
            @NonNull TextView tvEmotionValue) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.groupSetView = groupSetView;
        this.line = line;
        this.nameTv = nameTv;
        this.rvEmotion = rvEmotion;
        this.sbEmotionValue = sbEmotionValue;
        this.tipTv = tipTv;
        this.tvEmotionValue = tvEmotionValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; when attachToParent is true, it must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_emotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmotionBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in id order, not field order, so when several views are absent the one
        // reported is the first in this sequence. For example, a layout lacking both btnSure and
        // tvTip reports btnSure.
        missingId: {
            id = R.id.LINE;
            // With no cast, this lookup can fail only by returning null.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = (Button) rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSure;
            Button btnSure = (Button) rootView.findViewById(id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.groupSetView;
            // A Group is found like any other view because it sits in the layout tree as a View.
            Group groupSetView = (Group) rootView.findViewById(id);
            if (groupSetView == null) {
                break missingId;
            }

            id = R.id.rvEmotion;
            RecyclerView rvEmotion = (RecyclerView) rootView.findViewById(id);
            if (rvEmotion == null) {
                break missingId;
            }

            id = R.id.sbEmotionValue;
            SeekBar sbEmotionValue = (SeekBar) rootView.findViewById(id);
            if (sbEmotionValue == null) {
                break missingId;
            }

            id = R.id.tvEmotionValue;
            TextView tvEmotionValue = (TextView) rootView.findViewById(id);
            if (tvEmotionValue == null) {
                break missingId;
            }

            id = R.id.tvName;
            // The nameTv field is filled from the tvName id, and tipTv below comes from tvTip, so
            // field names and ids differ in this class.
            TextView nameTv = (TextView) rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tipTv = (TextView) rootView.findViewById(id);
            if (tipTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogEmotionBinding((ConstraintLayout) rootView, btnCancel, btnSure,
                    groupSetView, line, nameTv, rvEmotion, sbEmotionValue, tipTv, tvEmotionValue);
        }
        // Reached only through a break. id still holds the failed lookup, which is rendered in
        // package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
