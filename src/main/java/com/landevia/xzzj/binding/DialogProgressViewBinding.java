/*
 * Binds the dialog_progress_view layout and gives direct access to its progress bar, its two text
 * views and the cancelBtn container. Inflation goes through bind, which throws an exception naming
 * the first of the four ids it cannot find, so an instance exists only when all four views are
 * present.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class DialogProgressViewBinding  implements ViewBinding  {
    /**
     * Private root; bind casts the view it is given to LinearLayout, so the layout's root must be
     * one.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView btnText;

    /**
     * Typed as a LinearLayout rather than a button widget, matching the cast made in bind.
     */
    @NonNull
    public final LinearLayout cancelBtn;

    @NonNull
    public final ProgressBar checkProgressBar;

    @NonNull
    public final TextView infoTipTextView;

    private DialogProgressViewBinding(@NonNull LinearLayout rootLayout,
                                      @NonNull TextView btnText, @NonNull LinearLayout cancelBtn,
            @NonNull ProgressBar checkProgressBar, @NonNull TextView infoTipTextView) {
        this.rootLayout = rootLayout;
        this.btnText = btnText;
        this.cancelBtn = cancelBtn;
        this.checkProgressBar = checkProgressBar;
        this.infoTipTextView = infoTipTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root that bind expects;
        // attaching, if asked for, is done afterwards by addView.
        View root = inflater.inflate(R.layout.dialog_progress_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run btnText, cancelBtn, checkProgressBar, infoTipTextView; if, say,
        // checkProgressBar is absent, id still holds R.id.checkProgressBar at the break and
        // infoTipTextView is never looked up.
        missingId: {
            id = R.id.btnText;
            TextView btnText = (TextView) rootView.findViewById(id);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.cancelBtn;
            LinearLayout cancelBtn = (LinearLayout) rootView.findViewById(id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.checkProgressBar;
            ProgressBar checkProgressBar = (ProgressBar) rootView.findViewById(id);
            if (checkProgressBar == null) {
                break missingId;
            }

            id = R.id.infoTipTextView;
            TextView infoTipTextView = (TextView) rootView.findViewById(id);
            if (infoTipTextView == null) {
                break missingId;
            }

            return new DialogProgressViewBinding((LinearLayout) rootView, btnText, cancelBtn,
                    checkProgressBar, infoTipTextView);
        }
        // The resource name, not the raw integer, goes into the message, so the failure reads as a
        // layout id that can be searched for in the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
