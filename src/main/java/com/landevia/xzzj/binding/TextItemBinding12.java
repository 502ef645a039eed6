/*
 * Wraps a single-row layout whose root is a LinearLayout holding one TextView, giving callers
 * typed access to both. The inflate overloads create the view tree and delegate to bind. bind
 * finds the text view by ID, throws with the resource name if it is absent, and casts the root to
 * LinearLayout.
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

public final class TextItemBinding12 implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView text;

    /**
     * Private so only bind constructs instances, after confirming the text view exists.
     */
    private TextItemBinding12(@NonNull LinearLayout root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextItemBinding12 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextItemBinding12 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_bhrqmbb27_activity_wfespb1, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextItemBinding12 bind(@NonNull View rootView) {


        TextView textView = rootView.findViewById(R.id.tv_text_twtbzj);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tv_text_twtbzj);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the view passed to bind is not a LinearLayout.
        return new TextItemBinding12((LinearLayout) rootView, textView);
    }
}
