/*
 * Holds typed references to the five required child views of the activity_bind_mobile layout
 * beneath a LinearLayout root: two text inputs, one text view and two GradientView controls.
 * Creation always passes through bind. The inflate overloads build the view tree and hand over its
 * root, and bind checks each id before the private constructor stores the references.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class BindMobileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final GradientView bindTv;

    @NonNull
    public final EditText codeEt;

    @NonNull
    public final TextView codeTv;

    @NonNull
    public final EditText phoneEt;

    @NonNull
    public final GradientView skipTv;

    private BindMobileBinding(
            @NonNull LinearLayout rootLayout1,
            @NonNull GradientView bindTv1,
            @NonNull EditText codeEt1,
            @NonNull TextView codeTv1,
            @NonNull EditText phoneEt1,
            @NonNull GradientView skipTv1) {
        this.rootLayout = rootLayout1;
        this.bindTv = bindTv1;
        this.codeEt = codeEt1;
        this.codeTv = codeTv1;
        this.phoneEt = phoneEt1;
        this.skipTv = skipTv1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BindMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BindMobileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching while parent still supplies layout
        // params. Because of the explicit addView below, parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_bind_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BindMobileBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its id can be reported.
        int id;
        // The five lookups run in the order bind, code input, code text, phone input, skip. With
        // both m_code_et and m_skip_tv absent, the exception names m_code_et and the skip view is
        // never searched for.
        missingId: {
            id = R.id.m_bind_tv;
            GradientView bindTv1 = rootView.findViewById(id);
            if (bindTv1 == null) {
                break missingId;
            }

            id = R.id.m_code_et;
            EditText codeEt1 = rootView.findViewById(id);
            if (codeEt1 == null) {
                break missingId;
            }

            id = R.id.m_code_tv;
            TextView codeTv1 = rootView.findViewById(id);
            if (codeTv1 == null) {
                break missingId;
            }

            id = R.id.m_phone_et;
            EditText phoneEt1 = rootView.findViewById(id);
            if (phoneEt1 == null) {
                break missingId;
            }

            id = R.id.m_skip_tv;
            GradientView skipTv1 = rootView.findViewById(id);
            if (skipTv1 == null) {
                break missingId;
            }

            // Casting to LinearLayout fixes the root type this binding accepts, and getRoot
            // returns that same object with that type.
            return new BindMobileBinding((LinearLayout) rootView, bindTv1, codeEt1, codeTv1,
                    phoneEt1, skipTv1);
        }
        // id still holds the value from the lookup that broke out, so the message always matches
        // the first view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
