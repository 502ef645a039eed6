/*
 * Binds a tab indicator layout made of an ImageView and a TextView under a LinearLayout root.
 * Either inflate overload creates the view tree from the layout resource and passes its root to
 * bind. bind finds both children by ID, casts the root, and stores all three views in final
 * fields. A missing child makes bind throw a NullPointerException carrying that view's resource
 * name.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * Tab图标布局 View Binding
 */
public final class IndicatorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView indicatorImage;
    @NonNull
    public final TextView indicatorText;

    private IndicatorBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView indicatorImage,
            @NonNull TextView indicatorText) {
        this.rootLayout = rootLayout;
        this.indicatorImage = indicatorImage;
        this.indicatorText = indicatorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IndicatorBinding bind(@NonNull View view) {
        // id is set just before each lookup, so when a lookup fails the code after the block knows
        // which ID to report.
        int id;
        // A break out of this labelled block skips the constructor and goes straight to building
        // the error; the image is checked before the text.
        missingId:
        {
            id = R.id.home_indicator_ima;
            ImageView homeIndicatorIma = view.findViewById(R.id.home_indicator_ima);
            if (homeIndicatorIma == null) {
                break missingId;
            }

            id = R.id.home_indicator_text;
            TextView homeIndicatorText = view.findViewById(R.id.home_indicator_text);
            if (homeIndicatorText == null) {
                break missingId;
            }

            // The root view is cast, not searched for, so a root that is not a LinearLayout throws
            // ClassCastException.
            return new IndicatorBinding((LinearLayout) view, homeIndicatorIma, homeIndicatorText);
        }
        // The numeric ID is turned into its resource name so the exception says which view the
        // layout lacks.
        String missingResourceId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static IndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; when attachToParent is true the view is added by
        // addView afterwards, so bind always gets the inflated root.
        View root = inflater.inflate(R.layout.layout_portraitl_id_cards_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
