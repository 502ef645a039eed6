/*
 * Binds the views of the activity_ai_portrait_create layout to typed fields so callers can reach
 * them without their own findViewById calls. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up seven children by ID, stops at the first one that is absent, and
 * otherwise passes them all to the private constructor. The resulting object only holds references
 * and keeps no other state.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public final class AiPortraitCreateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout flTitle;

    @NonNull
    public final Group groupModel;

    @NonNull
    public final GradientView createTv;

    @NonNull
    public final RoundImageView portraitRi;

    @NonNull
    public final RecyclerView portraitRv;

    @NonNull
    public final RecyclerView swapModelTypeRv;

    @NonNull
    public final TextView modelTv;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so each field holds
     * a real view for the life of the binding.
     */
    private AiPortraitCreateBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull FrameLayout fl_title, @NonNull Group groupModel,
                                    @NonNull GradientView createTv,
                                    @NonNull RoundImageView portraitRi,
                                    @NonNull RecyclerView portraitRv,
                                    @NonNull RecyclerView rvSwapModelType,
                                    @NonNull TextView tvModel) {
        this.root = rootView;
        this.flTitle = fl_title;
        this.groupModel = groupModel;
        this.createTv = createTv;
        this.portraitRi = portraitRi;
        this.portraitRv = portraitRv;
        this.swapModelTypeRv = rvSwapModelType;
        this.modelTv = tvModel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AiPortraitCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the inflated root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiPortraitCreateBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params and
        // the returned view is the layout root itself. Attachment is done by hand below, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_ai_portrait_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiPortraitCreateBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the ID
        // whose lookup failed. The lookups run in a fixed order, so only the first missing view is
        // reported.
        int id;
        missingId: {
            id = R.id.flTitle;
            FrameLayout flTitle = rootView.findViewById(id);
            if (flTitle == null) {
                break missingId;
            }

            id = R.id.groupModel;
            Group groupModel = rootView.findViewById(id);
            if (groupModel == null) {
                break missingId;
            }

            id = R.id.m_create_tv;
            GradientView createTv = rootView.findViewById(id);
            if (createTv == null) {
                break missingId;
            }

            id = R.id.m_portrait_ri;
            RoundImageView portraitRi = rootView.findViewById(id);
            if (portraitRi == null) {
                break missingId;
            }

            id = R.id.m_portrait_rv;
            RecyclerView portraitRv = rootView.findViewById(id);
            if (portraitRv == null) {
                break missingId;
            }

            id = R.id.rvSwapModelType;
            RecyclerView rvSwapModelType = rootView.findViewById(id);
            if (rvSwapModelType == null) {
                break missingId;
            }

            id = R.id.tvModel;
            TextView tvModel = rootView.findViewById(id);
            if (tvModel == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new AiPortraitCreateBinding((ConstraintLayout) rootView, flTitle, groupModel,
                    createTv, portraitRi, portraitRv, rvSwapModelType, tvModel);
        }
        // This is reached only by a break. It turns the numeric ID into its resource name so the
        // message names the view; for example, a layout lacking tvModel fails with that entry name
        // at the end of the text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
