/*
 * Wraps the view tree of the activity_audio_volume layout as a ViewBinding, holding its root
 * LinearLayout and five child views found by id. Both inflate overloads end in bind. bind looks up
 * each view in a fixed order and builds the object only when all of them are found. Otherwise it
 * throws, naming the first id that is missing. The private constructor sets every field once, and
 * none of them change afterwards.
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

import com.landevia.xzzj.R;

public final class AudioVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView exportText;

  @NonNull
  public final TextView playText;

  @NonNull
  public final LinearLayout seekLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView volumeText;

  private AudioVolumeBinding(@NonNull LinearLayout rootLayout, @NonNull TextView exportText,
      @NonNull TextView playText, @NonNull LinearLayout seekLayout, @NonNull SeekBar seekBar,
      @NonNull TextView volumeText) {
    this.rootLayout = rootLayout;
    this.exportText = exportText;
    this.playText = playText;
    this.seekLayout = seekLayout;
    this.seekBar = seekBar;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AudioVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching, so the returned view is the layout root itself. With true it would return parent,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_audio_volume, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioVolumeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.export;
      TextView exportText = rootView.findViewById(id);
      if (exportText == null) {
        break missingId;
      }

      id = R.id.play;
      TextView playText = rootView.findViewById(id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.seek_layout;
      LinearLayout seekLayout = rootView.findViewById(id);
      if (seekLayout == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.volume_tv;
      TextView volumeText = rootView.findViewById(id);
      if (volumeText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with a
      // ClassCastException.
      return new AudioVolumeBinding((LinearLayout) rootView, exportText, playText, seekLayout,
          seekBar, volumeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
