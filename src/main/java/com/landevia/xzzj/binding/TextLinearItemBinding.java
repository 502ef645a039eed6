/*
 * Binds a LinearLayout item holding one TextView, found under the ID tv_text_gtqyjo. Inflation
 * goes through bind, which throws a NullPointerException naming that ID if it is absent and
 * otherwise returns an immutable binding.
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

public final class TextLinearItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up as R.id.tv_text_gtqyjo, not under an ID matching this field's name.
     */
    @NonNull
    public final TextView tvText;

    private TextLinearItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextLinearItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextLinearItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, and attaching is left to the flag below, which needs a
        // non-null parent when true.
        View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_chjlmc2_activity_gnakpa0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextLinearItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the error names the missing view.
        int id;
        missingId: {
            id = R.id.tv_text_gtqyjo;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; otherwise ClassCastException is
            // thrown instead of the missing-view error.
            return new TextLinearItemBinding((LinearLayout) rootView, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
