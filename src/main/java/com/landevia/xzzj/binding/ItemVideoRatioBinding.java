/*
 * Wraps the item_video_ratio2_v2 layout, exposing its LinearLayout root and its single TextView
 * tv_ratio. inflate builds the view tree and passes its root to bind, which resolves tv_ratio by
 * id or throws naming that id.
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

public final class ItemVideoRatioBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvRatio;

    private ItemVideoRatioBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRatio) {
        this.rootView = rootView;
        this.tvRatio = tvRatio;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoRatioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned View is the layout root that bind needs; adding
        // it to parent happens afterwards, and only on request.
        View root = inflater.inflate(R.layout.item_video_ratio2_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoRatioBinding bind(@NonNull View rootView) {
        int id;
        // With only one required child, the exit path after this block runs exactly when tv_ratio
        // is absent from rootView and its descendants.
        missingId: {
            id = R.id.tv_ratio;
            TextView tvRatio = rootView.findViewById(id);
            if (tvRatio == null) {
                break missingId;
            }

            // The cast requires the passed view itself to be a LinearLayout; otherwise a
            // ClassCastException is thrown instead of the NullPointerException below.
            return new ItemVideoRatioBinding((LinearLayout) rootView, tvRatio);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
