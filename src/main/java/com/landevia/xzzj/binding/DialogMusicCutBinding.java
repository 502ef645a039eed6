/*
 * Holds typed references to the views of the dialog_music_cut layout so callers avoid repeated id
 * lookups. Both inflate overloads create the view tree and hand it to bind. bind looks up each
 * required child, fails fast on the first one that is absent, and only then builds the immutable
 * binding. The root is a RelativeLayout that also serves as contentLayout.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.WaveCutView;

public final class DialogMusicCutBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; contentLayout refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar durBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout loadLayout;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final WaveCutView cutView;

  @NonNull
  public final ImageView playIcon;

  /**
   * This is the root itself, not a separate child: bind assigns it from the cast root rather than
   * from an id lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView playDur;

  @NonNull
  public final TextView totalDur;

  @NonNull
  public final TextView infoText;

  private DialogMusicCutBinding(@NonNull RelativeLayout rootView, @NonNull SeekBar durBar,
      @NonNull ImageView imageView, @NonNull RelativeLayout loadLayout,
      @NonNull FrameLayout bottomLayout, @NonNull WaveCutView cutView,
      @NonNull ImageView playIcon, @NonNull RelativeLayout contentLayout, @NonNull TextView okButton,
      @NonNull TextView playDur, @NonNull TextView totalDur, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.durBar = durBar;
    this.imageView = imageView;
    this.loadLayout = loadLayout;
    this.bottomLayout = bottomLayout;
    this.cutView = cutView;
    this.playIcon = playIcon;
    this.contentLayout = contentLayout;
    this.okButton = okButton;
    this.playDur = playDur;
    this.totalDur = totalDur;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicCutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so the root's XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching happens
    // separately below, so the value handed to bind is always the inflated layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_music_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicCutBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the first missing id is reported.
    int id;
    // id always holds the id of the latest lookup, so after a break it names the view that was not
    // found. Any break skips the return and reaches the exception below. Lookups run in field
    // order, so if both dur_bar and ok are absent, dur_bar is the one reported.
    missingId: {
      id = R.id.dur_bar;
      SeekBar durBar = rootView.findViewById(id);
      if (durBar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.load;
      RelativeLayout loadLayout = rootView.findViewById(id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      FrameLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.m_cut_view;
      WaveCutView cutView = rootView.findViewById(id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.m_play_iv;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      // No lookup happens here. The cast throws ClassCastException if the layout root is not a
      // RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.ok;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.play_dur;
      TextView playDur = rootView.findViewById(id);
      if (playDur == null) {
        break missingId;
      }

      id = R.id.total_dur;
      TextView totalDur = rootView.findViewById(id);
      if (totalDur == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      return new DialogMusicCutBinding((RelativeLayout) rootView, durBar, imageView, loadLayout,
          bottomLayout, cutView, playIcon, contentLayout, okButton, playDur, totalDur, infoText);
    }
    // getResourceName gives the full package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
