/*
 * Binds a layout whose root is a RelativeLayout holding three TextViews found by the IDs
 * tv_detail, tv_help and tv_ok. inflate inflates the layout and hands its root to bind, which
 * looks the three views up in that order and throws on the first one absent, so any returned
 * object has all three fields set.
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

import com.landevia.xzzj.R;

public final class DialogVipGrowUpBinding implements ViewBinding {
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView helpText;
    @NonNull
    public final TextView okText;
    @NonNull
    private final RelativeLayout rootLayout;

    private DialogVipGrowUpBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView detailText, @NonNull TextView helpText, @NonNull TextView okText) {
        this.rootLayout = rootLayout;
        this.detailText = detailText;
        this.helpText = helpText;
        this.okText = okText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogVipGrowUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipGrowUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching happens through addView below,
        // so passing true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_vip_grow_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipGrowUpBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up: if tv_detail is found but tv_help is not, the block exits
        // with id at R.id.tv_help and the exception names that view.
        int id;
        missingId:
        {
            id = R.id.tv_detail;
            TextView tvDetail = rootView.findViewById(R.id.tv_detail);
            if (tvDetail != null) {
                id = R.id.tv_help;
                TextView tvHelp = rootView.findViewById(R.id.tv_help);
                if (tvHelp != null) {
                    id = R.id.tv_ok;
                    TextView tvOk = rootView.findViewById(R.id.tv_ok);
                    if (tvOk != null) {
                        // The cast throws ClassCastException if the bound root is not a
                        // RelativeLayout.
                        return new DialogVipGrowUpBinding((RelativeLayout) rootView, tvDetail, tvHelp, tvOk);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
