/*
 * Binds a layout whose LinearLayout root holds one required TextView with ID tv_text_xenohl,
 * exposed as textView. Inflating and binding follow the same steps as the other bindings: inflate
 * without attaching, optionally add to the parent, then look the view up and fail if it is absent.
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

public final class SingleTextBinding6 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    private SingleTextBinding6(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding6 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding6 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_jbxfwy24_activity_rspphc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding6 bind(@NonNull View rootView) {
        int id;
        // With only one lookup, any break means tv_text_xenohl was not found, and id still holds
        // its ID for the message below.
        missingId: {
            id = R.id.tv_text_xenohl;
            TextView tvTextXenohl = rootView.findViewById(id);
            if (tvTextXenohl == null) {
                break missingId;
            }

            // The cast requires the given root to be a LinearLayout; otherwise a
            // ClassCastException is thrown.
            return new SingleTextBinding6((LinearLayout) rootView, tvTextXenohl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
