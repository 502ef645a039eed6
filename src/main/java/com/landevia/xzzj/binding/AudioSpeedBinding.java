/*
 * Inflates or wraps the audio speed layout and holds typed references to its confirm button, speed
 * scale view and volume text view. Both inflate overloads end in bind, which looks each view up
 * once. A returned binding therefore has every field set, and a layout missing one fails at bind
 * time instead of at first use.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.SpeedScaleView;

public final class AudioSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final SpeedScaleView speedSw;

  @NonNull
  public final TextView volumeTv;

  private AudioSpeedBinding(@NonNull LinearLayout rootView, @NonNull Button confirm,
      @NonNull SpeedScaleView speedSw, @NonNull TextView volumeTv) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.speedSw = speedSw;
    this.volumeTv = volumeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout parameters without attaching, so
    // bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_audio_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSpeedBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out here with id still set to the missing ID; if speed_sw is
    // absent, id equals R.id.speed_sw and the message names it.
    missingId: {
      id = R.id.confirm;
      Button confirm = (Button) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.speed_sw;
      SpeedScaleView speedSw = (SpeedScaleView) rootView.findViewById(id);
      if (speedSw == null) {
        break missingId;
      }

      id = R.id.volume_tv;
      TextView volumeTv = (TextView) rootView.findViewById(id);
      if (volumeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AudioSpeedBinding((LinearLayout) rootView, confirm, speedSw, volumeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
