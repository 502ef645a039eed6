/*
 * Gives typed access to nine child views of the activity_set layout, whose root must be a
 * LinearLayout. Both inflate overloads inflate the layout and pass the root to bind, which finds
 * each view by ID and builds the holder; bind can also be called on an already inflated view. All
 * fields are final and set once, so a binding keeps the views found at bind time.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.suke.widget.SwitchButton;

public final class ActivitySetBinding implements ViewBinding {
    /**
     * Top-level view, exposed only through getRoot; bind casts it before passing it here.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout aliSubscribeLl;

    @NonNull
    public final LinearLayout cancelLl;

    @NonNull
    public final LinearLayout clearLl;

    @NonNull
    public final GradientView outLoginTv;

    @NonNull
    public final LinearLayout resetLl;

    @NonNull
    public final LinearLayout unregisterLl;

    @NonNull
    public final LinearLayout protectionMinorsLl;

    @NonNull
    public final SwitchButton protectionMinorsSb;

    @NonNull
    public final RelativeLayout unregisterLayout;
    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivitySetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aliSubscribeLl,
            @NonNull LinearLayout cancelLl, @NonNull LinearLayout clearLl,
            @NonNull GradientView outLoginTv, @NonNull LinearLayout resetLl,
            @NonNull LinearLayout unregisterLl, @NonNull LinearLayout protectionMinorsLl,
            @NonNull SwitchButton protectionMinorsSb, @NonNull RelativeLayout unregisterLayout) {
        this.rootView = rootView;
        this.aliSubscribeLl = aliSubscribeLl;
        this.cancelLl = cancelLl;
        this.clearLl = clearLl;
        this.outLoginTv = outLoginTv;
        this.resetLl = resetLl;
        this.unregisterLl = unregisterLl;
        this.protectionMinorsLl = protectionMinorsLl;
        this.protectionMinorsSb = protectionMinorsSb;
        this.unregisterLayout = unregisterLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is passed only so the inflater can build matching layout params; attaching is
        // done by addView below, so attachToParent true with a null parent throws a
        // NullPointerException there.
        View root = inflater.inflate(R.layout.activity_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before findViewById, and the first null result breaks out
        // of this labeled block with id still naming that view; lookups run in this fixed order,
        // so if both m_cancel_ll and m_reset_ll are absent, only m_cancel_ll is reported.
        missingId: {
            id = R.id.aliSubscribe;
            LinearLayout aliSubscribeLl = rootView.findViewById(id);
            if (aliSubscribeLl == null) {
                break missingId;
            }

            id = R.id.m_cancel_ll;
            LinearLayout cancelLl = rootView.findViewById(id);
            if (cancelLl == null) {
                break missingId;
            }

            id = R.id.m_clear_ll;
            LinearLayout clearLl = rootView.findViewById(id);
            if (clearLl == null) {
                break missingId;
            }

            id = R.id.m_out_login_tv;
            GradientView outLoginTv = rootView.findViewById(id);
            if (outLoginTv == null) {
                break missingId;
            }

            id = R.id.m_reset_ll;
            LinearLayout resetLl = rootView.findViewById(id);
            if (resetLl == null) {
                break missingId;
            }

            id = R.id.m_unregister_ll;
            LinearLayout unregisterLl = rootView.findViewById(id);
            if (unregisterLl == null) {
                break missingId;
            }

            id = R.id.protectionMinorsLl;
            LinearLayout protectionMinorsLl = rootView.findViewById(id);
            if (protectionMinorsLl == null) {
                break missingId;
            }

            id = R.id.protectionMinorsSB;
            SwitchButton protectionMinorsSb = rootView.findViewById(id);
            if (protectionMinorsSb == null) {
                break missingId;
            }

            id = R.id.unregister_layout;
            RelativeLayout unregisterLayout = rootView.findViewById(id);
            if (unregisterLayout == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the cast throws ClassCastException if
            // the given root is not a LinearLayout.
            return new ActivitySetBinding((LinearLayout) rootView, aliSubscribeLl, cancelLl, clearLl,
                    outLoginTv, resetLl, unregisterLl, protectionMinorsLl, protectionMinorsSb,
                    unregisterLayout);
        }
        // Turns the ID left by the failed lookup into its resource name, so the message names the
        // view instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
