/*
 * Binds the try-play controls, which are a play image, a seek bar, and duration and position text
 * views, after the layout is inflated straight into a parent supplied by the caller. Here the
 * parent itself serves as root, so getRoot returns the container the views were added to.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

import java.util.Objects;

public final class TryPlayBinding implements ViewBinding {
  /**
   * This is typed as View because it holds whatever view was passed to bind, which inflate sets to
   * the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final TextView tvDuration1;

  @NonNull
  public final TextView tvPosition1;

  private TryPlayBinding(@NonNull View rootView, @NonNull ImageView playBtn,
      @NonNull SeekBar seekbar1, @NonNull TextView tvDuration1, @NonNull TextView tvPosition1) {
    this.rootView = rootView;
    this.playBtn = playBtn;
    this.seekbar1 = seekbar1;
    this.tvDuration1 = tvDuration1;
    this.tvPosition1 = tvPosition1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TryPlayBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.play_btn;
      ImageView playBtn = (ImageView) rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBar seekbar1 = (SeekBar) rootView.findViewById(id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.tv_duration1;
      TextView tvDuration1 = (TextView) rootView.findViewById(id);
      if (tvDuration1 == null) {
        break missingId;
      }

      id = R.id.tv_position1;
      TextView tvPosition1 = (TextView) rootView.findViewById(id);
      if (tvPosition1 == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view type is accepted as root.
      return new TryPlayBinding(rootView, playBtn, seekbar1, tvDuration1, tvPosition1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TryPlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent"; no detached overload exists, so a parent
    // is always required.
    Objects.requireNonNull(parent, "parent");
    // This overload attaches the inflated views to parent, so the next line binds parent and finds
    // the IDs among its descendants.
    inflater.inflate(R.layout.try_play, parent);
    return bind(parent);
  }
}
