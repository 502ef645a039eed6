/*
 * Inflates or wraps a layout whose root is a ConstraintLayout holding one TextView, and exposes
 * both through final fields. Both inflate overloads end in bind, which looks the button up by ID
 * and either builds the binding or throws a NullPointerException naming the absent ID. The
 * constructor is private, so bind is the only way to get an instance.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class AdapterOriginalExtraFunctionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView originalFunctionBtn;

    private AdapterOriginalExtraFunctionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView originalFunctionBtn) {
        this.rootView = rootView;
        this.originalFunctionBtn = originalFunctionBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterOriginalExtraFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterOriginalExtraFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater so that parent only supplies layout params.
        // Attaching is done separately below, so a true attachToParent needs a non-null parent or
        // addView throws.
        View root = inflater.inflate(R.layout.adapter_original_extra_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterOriginalExtraFunctionBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the error names the missing view.
        int id;
        missingId: {
            id = R.id.original_function_btn;
            TextView originalFunctionBtn = rootView.findViewById(id);
            if (originalFunctionBtn == null) {
                break missingId;
            }

            // The cast assumes the given root is the ConstraintLayout, so a root of another class
            // throws ClassCastException here.
            return new AdapterOriginalExtraFunctionBinding((ConstraintLayout) rootView, originalFunctionBtn
                                                          );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
