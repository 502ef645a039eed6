/*
 * Holds typed references to the views of the activity_video_work layout: an image, a bottom linear
 * layout, three text views, a SampleCoverVideo and the title section, which is wrapped in its own
 * IncludeTitleBinding instead of being exposed as a plain view. Inflation delegates to bind, which
 * looks up the ids in a fixed order and throws on the first missing one, so each public field is
 * non-null once an instance exists.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tuiwen.SampleCoverVideo;

public final class ActivityVideoWorkBinding  implements ViewBinding  {
    /**
     * Private root; bind casts the passed view to ConstraintLayout, so binding a tree whose root
     * is another type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView bgIv;

    @NonNull
    public final LinearLayout bottomLl;

    @NonNull
    public final IncludeTitleBinding includeTitle;

    @NonNull
    public final TextView mMarkTv;

    @NonNull
    public final TextView tvSetFrame;

    @NonNull
    public final TextView tvVideo;

    @NonNull
    public final SampleCoverVideo videoPlayer;

    private ActivityVideoWorkBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView bgIv,
            @NonNull LinearLayout bottomLl, @NonNull IncludeTitleBinding includeTitle,
            @NonNull TextView mMarkTv, @NonNull TextView tvSetFrame, @NonNull TextView tvVideo,
            @NonNull SampleCoverVideo videoPlayer) {
        this.rootLayout = rootLayout;
        this.bgIv = bgIv;
        this.bottomLl = bottomLl;
        this.includeTitle = includeTitle;
        this.mMarkTv = mMarkTv;
        this.tvSetFrame = tvSetFrame;
        this.tvVideo = tvVideo;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityVideoWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoWorkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the parent only provides layout parameters and inflate returns the
        // layout's own root; the addView below does the attaching when it is requested.
        View root = inflater.inflate(R.layout.activity_video_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoWorkBinding bind(@NonNull View rootView) {
        int id;
        // Each break exits with id set to the lookup that failed, so the message after the block
        // names the first missing view in this order and later ids are never checked.
        missingId: {
            id = R.id.bg_iv;
            ImageView bgIv = (ImageView) rootView.findViewById(id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.bottom_ll;
            LinearLayout bottomLl = (LinearLayout) rootView.findViewById(id);
            if (bottomLl == null) {
                break missingId;
            }

            id = R.id.include_title;
            // Fetched as a plain View because it is handed to IncludeTitleBinding.bind, which
            // resolves the title's child views inside it; any exception that call throws passes
            // straight out of this method rather than through the missing-id message below.
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

            id = R.id.m_mark_tv;
            TextView mMarkTv = (TextView) rootView.findViewById(id);
            if (mMarkTv == null) {
                break missingId;
            }

            id = R.id.tv_set_frame;
            TextView tvSetFrame = (TextView) rootView.findViewById(id);
            if (tvSetFrame == null) {
                break missingId;
            }

            id = R.id.tv_video;
            TextView tvVideo = (TextView) rootView.findViewById(id);
            if (tvVideo == null) {
                break missingId;
            }

            id = R.id.video_player;
            SampleCoverVideo videoPlayer = (SampleCoverVideo) rootView.findViewById(id);
            if (videoPlayer == null) {
                break missingId;
            }

            return new ActivityVideoWorkBinding((ConstraintLayout) rootView, bgIv, bottomLl,
                    binding_includeTitle, mMarkTv, tvSetFrame, tvVideo, videoPlayer);
        }
        // Converts the failing numeric id to its resource name, e.g. a missing tv_set_frame view
        // gives a message ending with a name of the form package:id/tv_set_frame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
