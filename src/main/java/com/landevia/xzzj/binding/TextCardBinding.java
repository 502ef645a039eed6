/*
 * Wraps a layout whose root is a LinearLayout and whose one required child is the TextView with id
 * R.id.tv_text_mcfozf. The inflate overloads inflate that layout, optionally attach it by hand,
 * and defer to bind. bind finds the child and returns the holder, or throws a NullPointerException
 * naming the missing id.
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

public final class TextCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView text;

    private TextCardBinding(@NonNull LinearLayout root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so a true attachToParent requires a non-null parent for the
        // addView below.
        View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_pmsktb1_activity_obmdxc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextCardBinding bind(@NonNull View rootView) {
        int id;
        // id is set before the search, so when the TextView is absent the break carries its id
        // down to the error message.
        missingId: {
            id = R.id.tv_text_mcfozf;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The root is cast without a check, so a root of any other type raises
            // ClassCastException.
            return new TextCardBinding((LinearLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
