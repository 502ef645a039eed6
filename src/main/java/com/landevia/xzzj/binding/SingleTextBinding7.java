/*
 * Binds a layout holding a single TextView under a LinearLayout root; inflate builds the view from
 * the layout resource, and bind looks up the text view and wraps it together with the root.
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

public final class SingleTextBinding7 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView text;

    private SingleTextBinding7(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView text) {
        this.rootLayout = rootLayout;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SingleTextBinding7 bind(@NonNull View view) {
        // With only one lookup, no labelled block or id variable is needed; the ID is passed to
        // getResourceName directly when the view is missing.
        TextView text = view.findViewById(R.id.tv_text_xaaslk);
        if (text == null) {
            String missingResourceId = view.getResources().getResourceName(R.id.tv_text_xaaslk);
            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
        }
        // The root is cast rather than looked up, so a root that is not a LinearLayout throws
        // ClassCastException.
        return new SingleTextBinding7((LinearLayout) view, text);
    }

    @NonNull
    public static SingleTextBinding7 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding7 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; attaching is done by addView so the inflated root, not the
        // parent, is what bind receives.
        View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_ycnjbp15_activity_vepunb1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
