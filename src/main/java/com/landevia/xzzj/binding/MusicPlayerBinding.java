/*
 * Collects typed references to the fifteen named children of the activity_music_player layout
 * under a LinearLayout root. These include the lyrics view, anchor image and name, back and play
 * buttons, download labels, seek bar, and played and total duration texts. inflate creates the
 * tree from that layout and hands it to bind, which resolves each id in turn and passes them all
 * to the private constructor, so a built binding holds no null field. One missing id aborts the
 * whole bind with a NullPointerException naming that id.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.LrcView;

public final class MusicPlayerBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view handed to bind, whereas mRootLl is whatever view
     * findViewById finds for m_root_ll.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView linkDownloadTv;

    @NonNull
    public final LrcView lrcView;

    @NonNull
    public final CircleImageView mAnchorIv;

    @NonNull
    public final TextView mAnchorNameTv;

    @NonNull
    public final ImageView mBackIv;

    @NonNull
    public final ImageView mPlayBtn;

    @NonNull
    public final TextView mRightTv;

    @NonNull
    public final LinearLayout mRootLl;

    @NonNull
    public final TextView mTitleTv;

    @NonNull
    public final TextView mp3DownloadTv;

    @NonNull
    public final TextView mp4DownloadTv;

    @NonNull
    public final TextView playedDur;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final TextView totalDur;

    /**
     * Private so that only bind, after every lookup has succeeded, can create an instance;
     * parameters come in the same order as the fields.
     */
    private MusicPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView linkDownloadTv,
            @NonNull LrcView lrcView, @NonNull CircleImageView mAnchorIv,
            @NonNull TextView mAnchorNameTv, @NonNull ImageView mBackIv,
            @NonNull ImageView mPlayBtn, @NonNull TextView mRightTv,
            @NonNull LinearLayout mRootLl, @NonNull TextView mTitleTv,
            @NonNull TextView mp3DownloadTv, @NonNull TextView mp4DownloadTv,
            @NonNull TextView playedDur, @NonNull SeekBar seekbar,
            @NonNull RelativeLayout titleLayout, @NonNull TextView totalDur) {
        this.rootView = rootView;
        this.linkDownloadTv = linkDownloadTv;
        this.lrcView = lrcView;
        this.mAnchorIv = mAnchorIv;
        this.mAnchorNameTv = mAnchorNameTv;
        this.mBackIv = mBackIv;
        this.mPlayBtn = mPlayBtn;
        this.mRightTv = mRightTv;
        this.mRootLl = mRootLl;
        this.mTitleTv = mTitleTv;
        this.mp3DownloadTv = mp3DownloadTv;
        this.mp4DownloadTv = mp4DownloadTv;
        this.playedDur = playedDur;
        this.seekbar = seekbar;
        this.titleLayout = titleLayout;
        this.totalDur = totalDur;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind casts to
        // LinearLayout; when parent is non-null the root still takes its layout params from it.
        // The addView below then attaches it only when asked.
        View root = inflater.inflate(R.layout.activity_music_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicPlayerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, alphabetical by id name, and each one sets id before
        // searching. When a view is absent, the break leaves id on that view, so the message below
        // names it. For example, if both lrc_view and seekbar are missing, the break happens at
        // lrc_view and only that name is reported.
        missingId: {
            id = R.id.link_download_tv;
            TextView linkDownloadTv = rootView.findViewById(id);
            if (linkDownloadTv == null) {
                break missingId;
            }

            id = R.id.lrc_view;
            // findViewById is generic, so an lrc_view that is not an LrcView throws
            // ClassCastException at this assignment rather than reaching the null check.
            LrcView lrcView = rootView.findViewById(id);
            if (lrcView == null) {
                break missingId;
            }

            id = R.id.m_anchor_iv;
            // The same holds here: the view under m_anchor_iv must be a CircleImageView, or the
            // assignment fails before the null test.
            CircleImageView mAnchorIv = rootView.findViewById(id);
            if (mAnchorIv == null) {
                break missingId;
            }

            id = R.id.m_anchor_name_tv;
            TextView mAnchorNameTv = rootView.findViewById(id);
            if (mAnchorNameTv == null) {
                break missingId;
            }

            id = R.id.m_back_iv;
            ImageView mBackIv = rootView.findViewById(id);
            if (mBackIv == null) {
                break missingId;
            }

            id = R.id.m_play_btn;
            ImageView mPlayBtn = rootView.findViewById(id);
            if (mPlayBtn == null) {
                break missingId;
            }

            id = R.id.m_right_tv;
            TextView mRightTv = rootView.findViewById(id);
            if (mRightTv == null) {
                break missingId;
            }

            id = R.id.m_root_ll;
            // m_root_ll is searched under rootView like every other id, and it can only be
            // rootView itself if the root carries that id.
            LinearLayout mRootLl = rootView.findViewById(id);
            if (mRootLl == null) {
                break missingId;
            }

            id = R.id.m_title_tv;
            TextView mTitleTv = rootView.findViewById(id);
            if (mTitleTv == null) {
                break missingId;
            }

            id = R.id.mp3_download_tv;
            TextView mp3DownloadTv = rootView.findViewById(id);
            if (mp3DownloadTv == null) {
                break missingId;
            }

            id = R.id.mp4_download_tv;
            TextView mp4DownloadTv = rootView.findViewById(id);
            if (mp4DownloadTv == null) {
                break missingId;
            }

            id = R.id.played_dur;
            TextView playedDur = rootView.findViewById(id);
            if (playedDur == null) {
                break missingId;
            }

            id = R.id.seekbar;
            SeekBar seekbar = rootView.findViewById(id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.total_dur;
            TextView totalDur = rootView.findViewById(id);
            if (totalDur == null) {
                break missingId;
            }

            // The cast runs only after all fifteen lookups succeed. A non-LinearLayout root with
            // every id present fails with ClassCastException, while one with an id missing fails
            // first with the NullPointerException below.
            return new MusicPlayerBinding((LinearLayout) rootView, linkDownloadTv, lrcView,
                    mAnchorIv, mAnchorNameTv, mBackIv, mPlayBtn, mRightTv, mRootLl, mTitleTv,
                    mp3DownloadTv, mp4DownloadTv, playedDur, seekbar, titleLayout, totalDur);
        }
        // getResourceName expands the int id into its package:type/entry name for the message. It
        // throws Resources.NotFoundException instead if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
