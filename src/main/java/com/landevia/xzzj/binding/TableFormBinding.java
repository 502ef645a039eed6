/*
 * Binds the R.layout.layout_table layout, whose root is a LinearLayout, to seven required child
 * views: a ConstraintLayout, a ChineseNumberEditText, two TextViews, an ImageView, a
 * GridViewForScrollView and a plain View. Both inflate overloads inflate without attaching,
 * optionally add the result to the parent, and hand it to bind. bind is the one place that checks
 * the views exist and builds the holder, whose public final fields then give direct access to each
 * view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public final class TableFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ConstraintLayout customCl;

    @NonNull
    public final ChineseNumberEditText inputEt;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView sizeTv;

    @NonNull
    public final ImageView starIv;

    @NonNull
    public final GridViewForScrollView tableGv;

    @NonNull
    public final View space;

    private TableFormBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout customCl,
            @NonNull ChineseNumberEditText inputEt, @NonNull TextView nameTv,
            @NonNull TextView sizeTv, @NonNull ImageView starIv,
            @NonNull GridViewForScrollView tableGv, @NonNull View space) {
        this.root = root;
        this.customCl = customCl;
        this.inputEt = inputEt;
        this.nameTv = nameTv;
        this.sizeTv = sizeTv;
        this.starIv = starIv;
        this.tableGv = tableGv;
        this.space = space;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TableFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TableFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false in this call, and the add is done by hand below. The
        // parent, when given, only supplies layout parameters, so passing true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TableFormBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first miss. If custom_cl and m_input_et are
        // found but m_name_tv is not, id holds R.id.m_name_tv and the four later ids are never
        // searched.
        missingId: {
            id = R.id.custom_cl;
            ConstraintLayout customCl = rootView.findViewById(id);
            if (customCl == null) {
                break missingId;
            }

            id = R.id.m_input_et;
            ChineseNumberEditText inputEt = rootView.findViewById(id);
            if (inputEt == null) {
                break missingId;
            }

            id = R.id.m_name_tv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.m_size_tv;
            TextView sizeTv = rootView.findViewById(id);
            if (sizeTv == null) {
                break missingId;
            }

            id = R.id.m_star_iv;
            ImageView starIv = rootView.findViewById(id);
            if (starIv == null) {
                break missingId;
            }

            id = R.id.m_table_gv;
            GridViewForScrollView tableGv = rootView.findViewById(id);
            if (tableGv == null) {
                break missingId;
            }

            id = R.id.space;
            View space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout raises
            // ClassCastException here, even after all seven children were found.
            return new TableFormBinding((LinearLayout) rootView, customCl, inputEt, nameTv, sizeTv,
                    starIv, tableGv, space);
        }
        // Turns the failing id into its full resource name, so the exception message identifies
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
