/*
 * Holds typed references to the views of the activity_audio_mix layout, so an activity can reach
 * them without repeated lookups: two matching groups of controls prefixed bg and ft, plus the
 * export and play labels. Each group has an add area, an info panel, an anchor image, a change
 * label, title, artist, duration, volume and delay labels, and two seek bars. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated tree to
 * bind. Both paths end in bind, which looks up each view by id in a fixed order and only then
 * calls the private constructor. A missing view stops binding with a NullPointerException naming
 * its resource, so every field of a returned instance is set.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;

public final class ActivityAudioMixBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it receives to LinearLayout,
   * so the layout must keep a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addBgAudio;

  @NonNull
  public final RelativeLayout addFtAudio;

  @NonNull
  public final CircleImageView bgAnchorImg;

  @NonNull
  public final TextView bgChangeAudio;

  /**
   * Neither seek bar of a group gets listeners or ranges here; their ranges come from the layout
   * and their behaviour from whoever holds this binding.
   */
  @NonNull
  public final SeekBar bgDelaySeekbar;

  @NonNull
  public final TextView bgDelayTv;

  @NonNull
  public final RelativeLayout bgInfo;

  @NonNull
  public final SeekBar bgSeekbar;

  @NonNull
  public final TextView bgTvArtist;

  @NonNull
  public final TextView bgTvDuration;

  @NonNull
  public final TextView bgTvTitle;

  @NonNull
  public final TextView bgVolumeTv;

  @NonNull
  public final TextView export;

  @NonNull
  public final CircleImageView ftAnchorImg;

  @NonNull
  public final TextView ftChangeAudio;

  @NonNull
  public final SeekBar ftDelaySeekbar;

  @NonNull
  public final TextView ftDelayTv;

  @NonNull
  public final RelativeLayout ftInfo;

  @NonNull
  public final SeekBar ftSeekbar;

  @NonNull
  public final TextView ftTvArtist;

  @NonNull
  public final TextView ftTvDuration;

  @NonNull
  public final TextView ftTvTitle;

  @NonNull
  public final TextView ftVolumeTv;

  @NonNull
  public final TextView play;

  /**
   * Private, so instances come only from bind, which has already checked that all 24 views exist;
   * the constructor only stores the references and does no lookups of its own.
   */
  private ActivityAudioMixBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout addBgAudio,
      @NonNull RelativeLayout addFtAudio, @NonNull CircleImageView bgAnchorImg,
      @NonNull TextView bgChangeAudio, @NonNull SeekBar bgDelaySeekbar, @NonNull TextView bgDelayTv,
      @NonNull RelativeLayout bgInfo, @NonNull SeekBar bgSeekbar, @NonNull TextView bgTvArtist,
      @NonNull TextView bgTvDuration, @NonNull TextView bgTvTitle, @NonNull TextView bgVolumeTv,
      @NonNull TextView export, @NonNull CircleImageView ftAnchorImg,
      @NonNull TextView ftChangeAudio, @NonNull SeekBar ftDelaySeekbar, @NonNull TextView ftDelayTv,
      @NonNull RelativeLayout ftInfo, @NonNull SeekBar ftSeekbar, @NonNull TextView ftTvArtist,
      @NonNull TextView ftTvDuration, @NonNull TextView ftTvTitle, @NonNull TextView ftVolumeTv,
      @NonNull TextView play) {
    this.rootView = rootView;
    this.addBgAudio = addBgAudio;
    this.addFtAudio = addFtAudio;
    this.bgAnchorImg = bgAnchorImg;
    this.bgChangeAudio = bgChangeAudio;
    this.bgDelaySeekbar = bgDelaySeekbar;
    this.bgDelayTv = bgDelayTv;
    this.bgInfo = bgInfo;
    this.bgSeekbar = bgSeekbar;
    this.bgTvArtist = bgTvArtist;
    this.bgTvDuration = bgTvDuration;
    this.bgTvTitle = bgTvTitle;
    this.bgVolumeTv = bgVolumeTv;
    this.export = export;
    this.ftAnchorImg = ftAnchorImg;
    this.ftChangeAudio = ftChangeAudio;
    this.ftDelaySeekbar = ftDelaySeekbar;
    this.ftDelayTv = ftDelayTv;
    this.ftInfo = ftInfo;
    this.ftSeekbar = ftSeekbar;
    this.ftTvArtist = ftTvArtist;
    this.ftTvDuration = ftTvDuration;
    this.ftTvTitle = ftTvTitle;
    this.ftVolumeTv = ftVolumeTv;
    this.play = play;
  }

  /**
   * Returns the exact view handed to bind, which is the one a caller shows or attaches; the other
   * fields all live inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioMixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container, and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when asked to attach, so parent only supplies layout
    // params here; LayoutInflater returns the parent instead of the new view when attaching, and
    // bind needs the new view.
    View root = inflater.inflate(R.layout.activity_audio_mix, parent, false);
    // When attachToParent is true the caller must also pass a parent, since the view is added to
    // it directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the same missing-view check applies whichever entry
    // point is used.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioMixBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup, so after a break id still holds the one that
    // failed; for example, if bg_seekbar is absent, the seven lookups before it succeed and the
    // exception names bg_seekbar.
    missingId: {
      id = R.id.add_bg_audio;
      // findViewById searches rootView and its descendants and returns the first match, so if the
      // layout held two views with one id, the first one found would be bound.
      RelativeLayout addBgAudio = rootView.findViewById(id);
      if (addBgAudio == null) {
        break missingId;
      }

      id = R.id.add_ft_audio;
      RelativeLayout addFtAudio = rootView.findViewById(id);
      if (addFtAudio == null) {
        break missingId;
      }

      id = R.id.bg_anchor_img;
      CircleImageView bgAnchorImg = rootView.findViewById(id);
      if (bgAnchorImg == null) {
        break missingId;
      }

      id = R.id.bg_change_audio;
      TextView bgChangeAudio = rootView.findViewById(id);
      if (bgChangeAudio == null) {
        break missingId;
      }

      id = R.id.bg_delay_seekbar;
      SeekBar bgDelaySeekbar = rootView.findViewById(id);
      if (bgDelaySeekbar == null) {
        break missingId;
      }

      id = R.id.bg_delay_tv;
      TextView bgDelayTv = rootView.findViewById(id);
      if (bgDelayTv == null) {
        break missingId;
      }

      id = R.id.bg_info;
      RelativeLayout bgInfo = rootView.findViewById(id);
      if (bgInfo == null) {
        break missingId;
      }

      id = R.id.bg_seekbar;
      SeekBar bgSeekbar = rootView.findViewById(id);
      if (bgSeekbar == null) {
        break missingId;
      }

      id = R.id.bg_tv_artist;
      TextView bgTvArtist = rootView.findViewById(id);
      if (bgTvArtist == null) {
        break missingId;
      }

      id = R.id.bg_tv_duration;
      TextView bgTvDuration = rootView.findViewById(id);
      if (bgTvDuration == null) {
        break missingId;
      }

      id = R.id.bg_tv_title;
      TextView bgTvTitle = rootView.findViewById(id);
      if (bgTvTitle == null) {
        break missingId;
      }

      id = R.id.bg_volume_tv;
      TextView bgVolumeTv = rootView.findViewById(id);
      if (bgVolumeTv == null) {
        break missingId;
      }

      // Field names match the ids in this layout, so renaming an id means renaming the matching
      // field and constructor argument too.
      id = R.id.export;
      TextView export = rootView.findViewById(id);
      if (export == null) {
        break missingId;
      }

      id = R.id.ft_anchor_img;
      CircleImageView ftAnchorImg = rootView.findViewById(id);
      if (ftAnchorImg == null) {
        break missingId;
      }

      id = R.id.ft_change_audio;
      TextView ftChangeAudio = rootView.findViewById(id);
      if (ftChangeAudio == null) {
        break missingId;
      }

      id = R.id.ft_delay_seekbar;
      SeekBar ftDelaySeekbar = rootView.findViewById(id);
      if (ftDelaySeekbar == null) {
        break missingId;
      }

      id = R.id.ft_delay_tv;
      TextView ftDelayTv = rootView.findViewById(id);
      if (ftDelayTv == null) {
        break missingId;
      }

      id = R.id.ft_info;
      RelativeLayout ftInfo = rootView.findViewById(id);
      if (ftInfo == null) {
        break missingId;
      }

      id = R.id.ft_seekbar;
      SeekBar ftSeekbar = rootView.findViewById(id);
      if (ftSeekbar == null) {
        break missingId;
      }

      id = R.id.ft_tv_artist;
      TextView ftTvArtist = rootView.findViewById(id);
      if (ftTvArtist == null) {
        break missingId;
      }

      id = R.id.ft_tv_duration;
      TextView ftTvDuration = rootView.findViewById(id);
      if (ftTvDuration == null) {
        break missingId;
      }

      id = R.id.ft_tv_title;
      TextView ftTvTitle = rootView.findViewById(id);
      if (ftTvTitle == null) {
        break missingId;
      }

      id = R.id.ft_volume_tv;
      TextView ftVolumeTv = rootView.findViewById(id);
      if (ftVolumeTv == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null; the cast throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new ActivityAudioMixBinding((LinearLayout) rootView, addBgAudio, addFtAudio,
          bgAnchorImg, bgChangeAudio, bgDelaySeekbar, bgDelayTv, bgInfo, bgSeekbar, bgTvArtist,
          bgTvDuration, bgTvTitle, bgVolumeTv, export, ftAnchorImg, ftChangeAudio, ftDelaySeekbar,
          ftDelayTv, ftInfo, ftSeekbar, ftTvArtist, ftTvDuration, ftTvTitle, ftVolumeTv, play);
    }
    // Turns the failing int id back into its full resource name, in package:type/entry form, so
    // the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning an instance with null fields keeps the @NonNull promise on
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
