/*
 * Holds typed references to twelve views of the fragment_extract_copy_video layout: layouts, text
 * views, an image view, an edit text and a GradientView. The inflate overloads inflate the layout
 * and hand the root to bind, which looks each view up by ID under the root, fails on the first one
 * absent, and otherwise builds this holder through the private constructor. The root must be a
 * LinearLayout, and all references are final after construction.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class FragmentExtractCopyVideoBinding implements ViewBinding {
    /**
     * Top-level layout, returned by getRoot for use as the fragment's content view or for adding
     * to a container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addLl;

    @NonNull
    public final LinearLayout bottomLl;

    @NonNull
    public final ImageView choiceIv;

    @NonNull
    public final LinearLayout choiceLl;

    @NonNull
    public final LinearLayout clearTxtLl;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final EditText resultEt;

    @NonNull
    public final LinearLayout resultLl;

    @NonNull
    public final GradientView sureTv;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView tipTv;

    @NonNull
    public final LinearLayout vipLl;

    /**
     * Only bind calls this, after checking that all twelve views exist, so every field is non-null
     * once built.
     */
    private FragmentExtractCopyVideoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addLl,
            @NonNull LinearLayout bottomLl, @NonNull ImageView choiceIv, @NonNull LinearLayout choiceLl,
            @NonNull LinearLayout clearTxtLl, @NonNull TextView nameTv, @NonNull EditText resultEt,
            @NonNull LinearLayout resultLl, @NonNull GradientView sureTv, @NonNull TextView timeTv,
            @NonNull TextView tipTv, @NonNull LinearLayout vipLl) {
        this.rootView = rootView;
        this.addLl = addLl;
        this.bottomLl = bottomLl;
        this.choiceIv = choiceIv;
        this.choiceLl = choiceLl;
        this.clearTxtLl = clearTxtLl;
        this.nameTv = nameTv;
        this.resultEt = resultEt;
        this.resultLl = resultLl;
        this.sureTv = sureTv;
        this.timeTv = timeTv;
        this.tipTv = tipTv;
        this.vipLl = vipLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExtractCopyVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach, so the caller must
        // place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExtractCopyVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; passing parent only lets it create layout params
        // for that parent type. When attachToParent is true, addView attaches the root, and a null
        // parent then throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_extract_copy_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExtractCopyVideoBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so a break leaves it holding the ID that was not
        // found. Example: if m_add_ll through m_result_et are found but m_result_ll is absent, the
        // block exits at that step with id equal to R.id.m_result_ll, and the later IDs are never
        // looked up.
        missingId: {
            id = R.id.m_add_ll;
            LinearLayout addLl = rootView.findViewById(id);
            if (addLl == null) {
                break missingId;
            }

            id = R.id.m_bottom_ll;
            LinearLayout bottomLl = rootView.findViewById(id);
            if (bottomLl == null) {
                break missingId;
            }

            id = R.id.m_choice_iv;
            ImageView choiceIv = rootView.findViewById(id);
            if (choiceIv == null) {
                break missingId;
            }

            id = R.id.m_choice_ll;
            LinearLayout choiceLl = rootView.findViewById(id);
            if (choiceLl == null) {
                break missingId;
            }

            id = R.id.m_clear_txt_ll;
            LinearLayout clearTxtLl = rootView.findViewById(id);
            if (clearTxtLl == null) {
                break missingId;
            }

            id = R.id.m_name_tv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.m_result_et;
            EditText resultEt = rootView.findViewById(id);
            if (resultEt == null) {
                break missingId;
            }

            id = R.id.m_result_ll;
            LinearLayout resultLl = rootView.findViewById(id);
            if (resultLl == null) {
                break missingId;
            }

            id = R.id.m_sure_tv;
            GradientView sureTv = rootView.findViewById(id);
            if (sureTv == null) {
                break missingId;
            }

            id = R.id.m_time_tv;
            TextView timeTv = rootView.findViewById(id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.m_tip_tv;
            TextView tipTv = rootView.findViewById(id);
            if (tipTv == null) {
                break missingId;
            }

            id = R.id.m_vip_ll;
            LinearLayout vipLl = rootView.findViewById(id);
            if (vipLl == null) {
                break missingId;
            }

            // Runs only after all twelve lookups return views; a root that is not a LinearLayout
            // fails here with ClassCastException rather than the missing-view error.
            return new FragmentExtractCopyVideoBinding((LinearLayout) rootView, addLl, bottomLl,
                    choiceIv, choiceLl, clearTxtLl, nameTv, resultEt, resultLl, sureTv, timeTv,
                    tipTv, vipLl);
        }
        // Resolves the ID from the failed step to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
