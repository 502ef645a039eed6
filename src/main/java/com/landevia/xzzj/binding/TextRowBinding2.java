/*
 * Gives typed access to a layout made of a LinearLayout root and one required TextView,
 * R.id.tv_text_zzdeyk. The inflate overloads inflate the layout without attaching, add it to the
 * parent only when asked, and end in bind. bind looks the TextView up under the root and either
 * builds the holder or throws a NullPointerException naming the missing id.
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

public final class TextRowBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView text;

    private TextRowBinding2(@NonNull LinearLayout root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to addView below, so a true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_gahwbr17_activity_anesrb1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRowBinding2 bind(@NonNull View rootView) {
        int id;
        // If the lookup fails, the break jumps past construction with id still set, and that id
        // feeds the error message.
        missingId: {
            id = R.id.tv_text_zzdeyk;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout raises
            // ClassCastException here.
            return new TextRowBinding2((LinearLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
