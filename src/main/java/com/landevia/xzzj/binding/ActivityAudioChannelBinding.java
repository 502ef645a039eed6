/*
 * Binds the views of the activity_audio_channel layout to typed final fields, so callers reach its
 * two seek bars, text views, format grid and inner layout without their own lookups. Instances
 * come only from bind, either called directly or reached through the inflate overloads, which
 * build the view tree and hand its root to bind. bind looks up each required child by ID and fails
 * fast if any one is absent. The layout's root must be a LinearLayout, because bind casts it to
 * one.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.R;

public final class ActivityAudioChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar bitrateSeekBar;

  @NonNull
  public final TextView bitrateTv;

  @NonNull
  public final TextView exportTv;

  @NonNull
  public final GridViewForScrollView formatGridView;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final SeekBar sampleSeekBar;

  @NonNull
  public final LinearLayout seekLayout;

  @NonNull
  public final TextView volumeTv;

  /**
   * Private, so every instance comes from bind after all eight child lookups have succeeded.
   */
  private ActivityAudioChannelBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar bitrateSeekBar, @NonNull TextView bitrateTv, @NonNull TextView exportTv,
      @NonNull GridViewForScrollView formatGridView, @NonNull TextView playTv,
      @NonNull SeekBar sampleSeekBar, @NonNull LinearLayout seekLayout,
      @NonNull TextView volumeTv) {
    this.rootView = rootView;
    this.bitrateSeekBar = bitrateSeekBar;
    this.bitrateTv = bitrateTv;
    this.exportTv = exportTv;
    this.formatGridView = formatGridView;
    this.playTv = playTv;
    this.sampleSeekBar = sampleSeekBar;
    this.seekLayout = seekLayout;
    this.volumeTv = volumeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a given parent only supplies layout params.
    // Attaching is done by hand below, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_audio_channel, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioChannelBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. On the first null, break skips the return
    // and leaves id naming that view: a layout lacking bitrate_tv stops at the second check, and
    // the exception reports bitrate_tv.
    missingId: {
      id = R.id.bitrate_seekbar;
      SeekBar bitrateSeekBar = rootView.findViewById(id);
      if (bitrateSeekBar == null) {
        break missingId;
      }

      id = R.id.bitrate_tv;
      TextView bitrateTv = rootView.findViewById(id);
      if (bitrateTv == null) {
        break missingId;
      }

      id = R.id.export;
      TextView exportTv = rootView.findViewById(id);
      if (exportTv == null) {
        break missingId;
      }

      id = R.id.format_gridview;
      GridViewForScrollView formatGridView = rootView.findViewById(id);
      if (formatGridView == null) {
        break missingId;
      }

      id = R.id.play;
      TextView playTv = rootView.findViewById(id);
      if (playTv == null) {
        break missingId;
      }

      id = R.id.sample_seekbar;
      SeekBar sampleSeekBar = rootView.findViewById(id);
      if (sampleSeekBar == null) {
        break missingId;
      }

      id = R.id.seek_layout;
      LinearLayout seekLayout = rootView.findViewById(id);
      if (seekLayout == null) {
        break missingId;
      }

      id = R.id.volume_tv;
      TextView volumeTv = rootView.findViewById(id);
      if (volumeTv == null) {
        break missingId;
      }

      // A layout whose root is of any other type raises ClassCastException at this cast.
      return new ActivityAudioChannelBinding((LinearLayout) rootView, bitrateSeekBar, bitrateTv,
          exportTv, formatGridView, playTv, sampleSeekBar, seekLayout, volumeTv);
    }
    // Turns the numeric ID of the first missing view into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
