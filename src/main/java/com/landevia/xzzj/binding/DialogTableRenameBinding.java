/*
 * Binds the table-rename dialog layout, resolving its cancel and confirm text views and its
 * ChineseNumberEditText input into final fields. The inflate overloads create the view tree and
 * then delegate to bind. bind looks up each child by ID in a fixed order and throws, naming the
 * first one that is absent. getRoot exposes the root so it can serve as dialog content.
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
import com.landevia.xzzj.widget.ChineseNumberEditText;

public final class DialogTableRenameBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final ChineseNumberEditText inputEt;

    @NonNull
    public final TextView sureTv;

    private DialogTableRenameBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView cancelTv,
        @NonNull ChineseNumberEditText inputEt,
        @NonNull TextView sureTv
    ) {
        this.rootView = rootView;
        this.cancelTv = cancelTv;
        this.inputEt = inputEt;
        this.sureTv = sureTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTableRenameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets default layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTableRenameBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.dialog_table_rename, parent, false);
        // Attachment is done by hand after inflating detached, so parent must be non-null whenever
        // this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTableRenameBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run cancel, input, then sure; the first null one breaks out with id still set to
        // it, so a layout missing both m_input_et and m_sure_tv reports m_input_et.
        missingId: {
            id = R.id.m_cancel_tv;
            TextView cancelTv = rootView.findViewById(id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.m_input_et;
            ChineseNumberEditText inputEt = rootView.findViewById(id);
            if (inputEt == null) {
                break missingId;
            }

            id = R.id.m_sure_tv;
            TextView sureTv = rootView.findViewById(id);
            if (sureTv == null) {
                break missingId;
            }

            return new DialogTableRenameBinding((LinearLayout) rootView, cancelTv, inputEt,
                    sureTv);
        }
        // getResourceName turns the integer ID back into its resource name so the exception
        // message is readable.
        String missingId =
            rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
