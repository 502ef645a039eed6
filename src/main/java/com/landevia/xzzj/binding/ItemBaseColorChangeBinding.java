/*
 * Creates or wraps the color-change item layout, whose ConstraintLayout root holds a single
 * CircleImageView found under the ID ivView. The inflate method inflates without attaching,
 * optionally adds the view to the parent, then hands it to bind. bind either returns the binding
 * or throws a NullPointerException carrying the missing ID's resource name.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.baseutils.widget.CircleImageView;

/**
 * Binding for a single circular image item; CircleImageView is a custom widget that must match
 * the layout's view class.
 */
public final class ItemBaseColorChangeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field name differs from the layout ID: this view is looked up as R.id.ivView.
     */
    @NonNull
    public final CircleImageView circleImageView;

    private ItemBaseColorChangeBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView circleImageView) {
        this.rootView = rootView;
        this.circleImageView = circleImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBaseColorChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBaseColorChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately keeps the parent's layout params while
        // leaving attachment to the flag. A null parent with the flag set throws at addView.
        View root = inflater.inflate(R.layout.item_base_color_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBaseColorChangeBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the error names the missing view.
        int id;
        missingId: {
            id = R.id.ivView;
            // The assignment casts to CircleImageView implicitly, so a view of another class under
            // ivView throws ClassCastException rather than being reported as missing.
            CircleImageView circleImageView = rootView.findViewById(id);
            if (circleImageView == null) {
                break missingId;
            }

            return new ItemBaseColorChangeBinding((ConstraintLayout) rootView, circleImageView
                                                 );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
