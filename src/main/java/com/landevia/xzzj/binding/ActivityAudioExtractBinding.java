/*
 * Holds typed references to the views of the activity_audio_extract layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind, which finds each of the eleven child views by id and passes them, with the root, to the
 * private constructor; a caller that already has an inflated tree calls bind directly. The first
 * id that bind cannot find ends the lookup and is reported by resource name in a
 * NullPointerException, so a binding is only built with every field set. All fields are final and
 * are set once in the constructor.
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.WaveCutView;

public final class ActivityAudioExtractBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addMedia;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final TextView export;

  @NonNull
  public final WaveCutView mCutView;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final VideoView videoView;

  private ActivityAudioExtractBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addMedia, @NonNull LinearLayout controlLayout,
      @NonNull TextView export, @NonNull WaveCutView mCutView, @NonNull ImageView playImg,
      @NonNull LinearLayout playLayout, @NonNull TextView resultTv, @NonNull SeekBar seekbar,
      @NonNull TextView tvDuration, @NonNull TextView tvPosition, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.addMedia = addMedia;
    this.controlLayout = controlLayout;
    this.export = export;
    this.mCutView = mCutView;
    this.playImg = playImg;
    this.playLayout = playLayout;
    this.resultTv = resultTv;
    this.seekbar = seekbar;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns this layout's own root rather than the
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_audio_extract, parent, false);
    // Attachment is done by hand afterwards; parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioExtractBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the view that was missing;
    // e.g. if add_media is found but control_layout is not, id holds control_layout's id at the
    // throw.
    missingId: {
      id = R.id.add_media;
      RelativeLayout addMedia = rootView.findViewById(id);
      if (addMedia == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.export;
      TextView export = rootView.findViewById(id);
      if (export == null) {
        break missingId;
      }

      id = R.id.m_cut_view;
      WaveCutView mCutView = rootView.findViewById(id);
      if (mCutView == null) {
        break missingId;
      }

      id = R.id.play_img;
      ImageView playImg = rootView.findViewById(id);
      if (playImg == null) {
        break missingId;
      }

      id = R.id.play_layout;
      LinearLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = rootView.findViewById(id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout's root element
      // to be a LinearLayout, otherwise this throws ClassCastException.
      return new ActivityAudioExtractBinding((LinearLayout) rootView, addMedia, controlLayout,
          export, mCutView, playImg, playLayout, resultTv, seekbar, tvDuration, tvPosition,
          videoView);
    }
    // getResourceName turns the int id into its full resource name, giving a readable message
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
