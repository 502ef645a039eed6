/*
 * Wraps an inflated activity_ai_draw_image_to_text_result layout and keeps direct references to
 * its four required child views, so callers skip repeated lookups. Both inflate overloads funnel
 * into bind. bind resolves each child by id and checks it, and only then calls the private
 * constructor, so every instance holds non-null views.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public final class AiDrawImageToTextResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView aiGenerateTag;

    @NonNull
    public final TextView callWordTv;

    @NonNull
    public final RoundImageView imageView;

    @NonNull
    public final GradientView submitGv;

    private AiDrawImageToTextResultBinding(
            @NonNull ConstraintLayout rootLayout1,
            @NonNull TextView aiGenerateTag1,
            @NonNull TextView callWordTv1,
            @NonNull RoundImageView imageView1,
            @NonNull GradientView submitGv1) {
        this.rootLayout = rootLayout1;
        this.aiGenerateTag = aiGenerateTag1;
        this.callWordTv = callWordTv1;
        this.imageView = imageView1;
        this.submitGv = submitGv1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AiDrawImageToTextResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiDrawImageToTextResultBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and parent only supplies matching layout
        // params. Attaching happens separately below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ai_draw_image_to_text_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiDrawImageToTextResultBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its id can be reported.
        int id;
        // Lookups run in a fixed order, so when several ids are absent only the earliest is named:
        // if call_word_tv and submit_gv are both missing, the message reports call_word_tv.
        missingId: {
            id = R.id.ai_generate_tag;
            TextView aiGenerateTag1 = rootView.findViewById(id);
            if (aiGenerateTag1 == null) {
                break missingId;
            }

            id = R.id.call_word_tv;
            TextView callWordTv1 = rootView.findViewById(id);
            if (callWordTv1 == null) {
                break missingId;
            }

            id = R.id.imageView;
            RoundImageView imageView1 = rootView.findViewById(id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.submit_gv;
            GradientView submitGv1 = rootView.findViewById(id);
            if (submitGv1 == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout. Binding a view of any
            // other type throws ClassCastException even though every child was found.
            return new AiDrawImageToTextResultBinding((ConstraintLayout) rootView, aiGenerateTag1,
                    callWordTv1, imageView1, submitGv1);
        }
        // This line is reached only through a break, so id still holds the lookup that failed, and
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
