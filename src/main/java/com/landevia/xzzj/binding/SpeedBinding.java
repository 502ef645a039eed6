/*
 * Holds typed references to the views of the R.layout.activity_speed layout: a RelativeLayout
 * root, the TextView with id R.id.ok and the ScaleView with id R.id.speed. Both inflate overloads
 * inflate the layout and pass the result to bind. Callers can also pass an already inflated view
 * to bind directly. bind looks up each required view and builds the immutable holder, or throws if
 * a view is absent.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.ScaleView;
import com.landevia.xzzj.R;

public final class SpeedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView text;

    @NonNull
    public final ScaleView speed;

    private SpeedBinding(@NonNull RelativeLayout root, @NonNull TextView text,
            @NonNull ScaleView speed) {
        this.root = root;
        this.text = text;
        this.speed = speed;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can supply layout parameters. Attaching is
        // done by the next step instead, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeedBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first view
        // not found. For example, if R.id.ok resolves but R.id.speed does not, the exception names
        // speed.
        missingId: {
            id = R.id.ok;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.speed;
            ScaleView speed = rootView.findViewById(id);
            if (speed == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a RelativeLayout raises
            // ClassCastException here.
            return new SpeedBinding((RelativeLayout) rootView, text, speed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
