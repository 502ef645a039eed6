/*
 * Binds a layout whose root is a LinearLayout holding one TextView. inflate inflates that layout
 * and passes the root to bind, which returns the wrapper if the TextView is found and throws
 * otherwise.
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

public final class SingleTextBinding implements ViewBinding {
    @NonNull
    public final TextView textView;
    @NonNull
    private final LinearLayout rootLayout;

    private SingleTextBinding(@NonNull LinearLayout rootLayout, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_izzsbx23_activity_lmdzub1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // With a single view there is no nesting or labeled block: one lookup decides between
        // success and the failure path below.
        TextView textView = rootView.findViewById(R.id.tv_text_viwtum);
        if (textView != null) {
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new SingleTextBinding((LinearLayout) rootView, textView);
        }
        // The ID is assigned only after the lookup fails, since this one view is the only one that
        // can be missing.
        int id = R.id.tv_text_viwtum;
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
