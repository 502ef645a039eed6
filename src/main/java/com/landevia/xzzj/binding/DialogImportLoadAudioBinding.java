/*
 * Inflates or wraps the import-audio dialog layout and resolves its two button containers and its
 * text field into final fields, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind, which does every lookup once and fails fast if a view is absent. getRoot
 * hands back the LinearLayout root, which the caller uses as the dialog's content view.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class DialogImportLoadAudioBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout cancelBtn;

    @NonNull
    public final LinearLayout okBtn;

    @NonNull
    public final EditText titleId;

    private DialogImportLoadAudioBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout cancelBtn,
        @NonNull LinearLayout okBtn,
        @NonNull EditText titleId
    ) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.okBtn = okBtn;
        this.titleId = titleId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImportLoadAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImportLoadAudioBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is passed only so the root gets layout params suited to it; attaching is left
        // to the next step, so a true flag with a null parent fails there.
        View root = inflater.inflate(R.layout.dialog_import_load_auido, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImportLoadAudioBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path while id
        // still holds the missing resource, e.g. if okBtn is absent the message names R.id.okBtn
        // rather than cancelBtn.
        missingId: {
            id = R.id.cancelBtn;
            LinearLayout cancelBtn = rootView.findViewById(id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.okBtn;
            LinearLayout okBtn = rootView.findViewById(id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.titleId;
            EditText titleId = rootView.findViewById(id);
            if (titleId == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new DialogImportLoadAudioBinding((LinearLayout) rootView, cancelBtn, okBtn,
                    titleId);
        }
        String missingId =
            rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
