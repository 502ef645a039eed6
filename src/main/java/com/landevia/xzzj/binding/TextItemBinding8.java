/*
 * Binds a layout whose root must be a LinearLayout and which holds one required TextView. It uses
 * the same inflate-then-bind path: inflate builds the view tree, and bind looks up the text view
 * and throws if it is absent.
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

public final class TextItemBinding8 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    private TextItemBinding8(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding8 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextItemBinding8 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView, so the parent only supplies layout params while inflating
        // and the returned root stays the layout's own root.
        View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_ubsjlz25_activity_ndnuja0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextItemBinding8 bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        missingId: {
            id = R.id.tv_text_dqebti;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw ClassCastException, even
            // though the text view was found.
            return new TextItemBinding8((LinearLayout) rootView, textView);
        }
        // Only reached when the single lookup failed, so id here is always R.id.tv_text_dqebti.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
