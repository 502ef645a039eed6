/*
 * Holds the views of the audio merge screen as typed fields on one object: the add audio, add
 * delay, empty hint, export and play texts, and the merge list. inflate builds the layout and
 * hands its root to bind, and bind can also wrap a view inflated elsewhere. Each required view is
 * looked up by id in a fixed order, and the first that is absent stops the lookup with a
 * NullPointerException naming it.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ActivityAudioMergeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView addAudioText;

    @NonNull
    public final TextView addDelayText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView exportText;

    @NonNull
    public final ListView mergeList;

    @NonNull
    public final TextView playText;

    /**
     * The constructor is private, so every instance comes from bind after all six lookups have
     * succeeded.
     */
    private ActivityAudioMergeBinding(@NonNull LinearLayout root, @NonNull TextView addAudioText, @NonNull TextView addDelayText, @NonNull TextView emptyText, @NonNull TextView exportText, @NonNull ListView mergeList, @NonNull TextView playText) {
        this.root = root;
        this.addAudioText = addAudioText;
        this.addDelayText = addDelayText;
        this.emptyText = emptyText;
        this.exportText = exportText;
        this.mergeList = mergeList;
        this.playText = playText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAudioMergeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView keeps attaching optional,
        // while the parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_audio_merge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAudioMergeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // When every view is present, control returns from inside the block; any null lookup
        // breaks out with id left at that view's id.
        missingId: {
            id = R.id.m_add_audio_tv;
            TextView addAudioText = rootView.findViewById(id);
            if (addAudioText == null) {
                break missingId;
            }

            id = R.id.m_add_delay_tv;
            TextView addDelayText = rootView.findViewById(id);
            if (addDelayText == null) {
                break missingId;
            }

            id = R.id.m_empty_tv;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.m_export_tv;
            TextView exportText = rootView.findViewById(id);
            if (exportText == null) {
                break missingId;
            }

            id = R.id.m_merge_lv;
            ListView mergeList = rootView.findViewById(id);
            if (mergeList == null) {
                break missingId;
            }

            id = R.id.m_play_tv;
            TextView playText = rootView.findViewById(id);
            if (playText == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityAudioMergeBinding((LinearLayout) rootView, addAudioText, addDelayText,
                    emptyText, exportText, mergeList, playText);
        }
        // For example, a layout that lacks m_merge_lv but has the four views checked before it
        // passes those checks and reports m_merge_lv here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
