/*
 * Gives typed access to the four views of the activity_audio_cut layout, including a WaveCutView,
 * under a LinearLayout root. inflate builds the tree and passes it to bind. bind checks each
 * required ID in turn and either constructs the binding or throws, naming the first view it could
 * not find.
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
import com.landevia.xzzj.widget.WaveCutView;

public final class AudioCutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView exportTv;

    @NonNull
    public final WaveCutView cutView;

    @NonNull
    public final TextView playTv;

    @NonNull
    public final TextView resultTv;

    /**
     * The constructor is private so that instances come only from bind, which has already checked
     * every argument for null.
     */
    private AudioCutBinding(@NonNull LinearLayout rootView, @NonNull TextView exportTv,
                            @NonNull WaveCutView cutView, @NonNull TextView playTv,
                            @NonNull TextView resultTv) {
        this.root = rootView;
        this.exportTv = exportTv;
        this.cutView = cutView;
        this.playTv = playTv;
        this.resultTv = resultTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AudioCutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioCutBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; when attachToParent is true, the root is
        // added to parent by hand, so parent must not be null then.
        View root = inflater.inflate(R.layout.activity_audio_cut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioCutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that view's ID. export
        // is checked first, so if both export and play are missing, only export is reported.
        missingId: {
            id = R.id.export;
            TextView exportTv = rootView.findViewById(id);
            if (exportTv == null) {
                break missingId;
            }

            id = R.id.m_cut_view;
            WaveCutView cutView = rootView.findViewById(id);
            if (cutView == null) {
                break missingId;
            }

            id = R.id.play;
            TextView playTv = rootView.findViewById(id);
            if (playTv == null) {
                break missingId;
            }

            id = R.id.result_tv;
            TextView resultTv = rootView.findViewById(id);
            if (resultTv == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type fails with
            // ClassCastException.
            return new AudioCutBinding((LinearLayout) rootView, exportTv, cutView, playTv,
                    resultTv);
        }
        // getResourceName turns the integer ID into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
