/*
 * Holds the views of the activity_test layout, including an AutoScrollTextView, as typed fields
 * under a LinearLayout root. The static inflate methods produce the view tree and delegate to
 * bind. bind resolves each of four children by ID and builds the binding only when all of them are
 * present.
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
import com.landevia.xzzj.widget.AutoScrollTextView;

public final class TestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout layoutLl;

    @NonNull
    public final TextView createTv;

    @NonNull
    public final LinearLayout followLl;

    @NonNull
    public final AutoScrollTextView exampleTv;

    /**
     * The parameter layout is stored as layoutLl; bind is the only caller and passes only non-null
     * views.
     */
    private TestBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
                        @NonNull TextView createTv, @NonNull LinearLayout followLl,
                        @NonNull AutoScrollTextView exampleTv) {
        this.root = rootView;
        this.layoutLl = layout;
        this.createTv = createTv;
        this.followLl = followLl;
        this.exampleTv = exampleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view, so the optional addView below is the only attachment;
        // it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order layout, m_create_tv, m_example_follow, m_example_tv. The first
        // null result ends the block and leaves its ID in id for the error below.
        missingId: {
            id = R.id.layout;
            LinearLayout layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.m_create_tv;
            TextView createTv = rootView.findViewById(id);
            if (createTv == null) {
                break missingId;
            }

            id = R.id.m_example_follow;
            LinearLayout followLl = rootView.findViewById(id);
            if (followLl == null) {
                break missingId;
            }

            id = R.id.m_example_tv;
            AutoScrollTextView exampleTv = rootView.findViewById(id);
            if (exampleTv == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException
            // is thrown.
            return new TestBinding((LinearLayout) rootView, layout, createTv, followLl,
                    exampleTv);
        }
        // A missing view raises NullPointerException instead of yielding a binding with a null
        // field. A layout edit that drops or renames one of these IDs therefore fails at bind
        // time, with the resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
