/*
 * Binds the views of the activity_select_bgm layout to typed final fields, so callers reach them
 * without doing their own lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated tree to bind. Both paths end in bind, which looks up
 * the ten required views in a fixed order and builds the binding only when every one is found. The
 * title bar is wrapped in its own IncludeTitleBinding rather than kept as a plain view.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ActivitySelectBgmBinding implements ViewBinding {
    /**
     * The root of the inflated layout itself, returned by getRoot; every public field below is
     * found by searching from this view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button diyMusicButton;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView bgmImage;

    @NonNull
    public final LinearLayout rlViewLayout;

    @NonNull
    public final SeekBar speedSeekBar;

    /**
     * Wraps the included title view, so its children are reached through this binding's own fields
     * rather than from here.
     */
    @NonNull
    public final IncludeTitleBinding titleBar;

    @NonNull
    public final TextView bgmCloseTipText;

    @NonNull
    public final TextView speedText;

    /**
     * Private, so bind is the only way to create an instance, and it calls this only after every
     * lookup has returned a non-null view.
     */
    private ActivitySelectBgmBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
            @NonNull Button diyMusicButton, @NonNull FrameLayout contentFrame,
            @NonNull LinearLayout bottomLayout, @NonNull ImageView bgmImage,
            @NonNull LinearLayout rlViewLayout, @NonNull SeekBar speedSeekBar,
            @NonNull IncludeTitleBinding titleBar, @NonNull TextView bgmCloseTipText,
            @NonNull TextView speedText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.diyMusicButton = diyMusicButton;
        this.contentFrame = contentFrame;
        this.bottomLayout = bottomLayout;
        this.bgmImage = bgmImage;
        this.rlViewLayout = rlViewLayout;
        this.speedSeekBar = speedSeekBar;
        this.titleBar = titleBar;
        this.bgmCloseTipText = bgmCloseTipText;
        this.speedText = speedText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectBgmBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from any parent until a
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectBgmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater build layout params
        // that suit the parent without adding the view yet. The parent must be non-null whenever
        // attachToParent is true, or the addView call below throws.
        View root = inflater.inflate(R.layout.activity_select_bgm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectBgmBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still names the first view
        // that was not found.
        int id;
        // Every failed lookup breaks out of this labeled block, and the success path returns from
        // inside it, so the code after the block runs only when a view is missing.
        missingId: {
            id = R.id.btnCancel;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btnDiyMusic;
            Button diyMusicButton = rootView.findViewById(id);
            if (diyMusicButton == null) {
                break missingId;
            }

            id = R.id.content_fl;
            FrameLayout contentFrame = rootView.findViewById(id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.llBottom;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.m_bgm_iv;
            ImageView bgmImage = rootView.findViewById(id);
            if (bgmImage == null) {
                break missingId;
            }

            id = R.id.rlView;
            LinearLayout rlViewLayout = rootView.findViewById(id);
            if (rlViewLayout == null) {
                break missingId;
            }

            id = R.id.sb_speed;
            SeekBar speedSeekBar = rootView.findViewById(id);
            if (speedSeekBar == null) {
                break missingId;
            }

            id = R.id.titleView;
            View titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }
            // Binding the include here means a missing view inside the title bar throws from
            // IncludeTitleBinding.bind rather than from the message below.
            IncludeTitleBinding titleBar = IncludeTitleBinding.bind(titleView);

            id = R.id.tvBgmCloseTip;
            TextView bgmCloseTipText = rootView.findViewById(id);
            if (bgmCloseTipText == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView speedText = rootView.findViewById(id);
            if (speedText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new ActivitySelectBgmBinding((RelativeLayout) rootView, cancelButton,
                    diyMusicButton, contentFrame, bottomLayout, bgmImage, rlViewLayout,
                    speedSeekBar, titleBar, bgmCloseTipText, speedText);
        }
        // For example, if sb_speed is absent, the six lookups before it succeed, id still holds
        // R.id.sb_speed at the break, and the message names that entry; views after it are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
