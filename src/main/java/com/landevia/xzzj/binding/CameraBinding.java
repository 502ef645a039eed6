/*
 * Gives typed access to the views of the camera screen layout, so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind. bind
 * looks up eight child views by id in a fixed order and builds an instance only if every one is
 * found. Fields are final and set once in the private constructor, so an instance holds non-null
 * views from one inflated tree.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class CameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumButton;

  @NonNull
  public final FrameLayout cameraPreviewLayout;

  @NonNull
  public final ImageView lightButton;

  @NonNull
  public final RelativeLayout llPhotoLayout;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final ImageView sureIv;

  @NonNull
  public final TextView turnTv;

  @NonNull
  public final ImageView takePhotoButton;

  private CameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView albumButton,
      @NonNull FrameLayout cameraPreviewLayout, @NonNull ImageView lightButton,
      @NonNull RelativeLayout llPhotoLayout, @NonNull ImageView cancelIv,
      @NonNull ImageView sureIv, @NonNull TextView turnTv, @NonNull ImageView takePhotoButton) {
    this.rootView = rootView;
    this.albumButton = albumButton;
    this.cameraPreviewLayout = cameraPreviewLayout;
    this.lightButton = lightButton;
    this.llPhotoLayout = llPhotoLayout;
    this.cancelIv = cancelIv;
    this.sureIv = sureIv;
    this.turnTv = turnTv;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so its layout params apply to the root, while
    // adding happens below only on request; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.album_button;
      // The search covers the whole subtree, root included, and the order of these checks decides
      // which id is reported when several are missing.
      ImageView albumButton = rootView.findViewById(id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.camera_preview_layout;
      FrameLayout cameraPreviewLayout = rootView.findViewById(id);
      if (cameraPreviewLayout == null) {
        break missingId;
      }

      id = R.id.light_button;
      ImageView lightButton = rootView.findViewById(id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.ll_photo_layout;
      RelativeLayout llPhotoLayout = rootView.findViewById(id);
      if (llPhotoLayout == null) {
        break missingId;
      }

      id = R.id.m_cancle_iv;
      ImageView cancelIv = rootView.findViewById(id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.m_sure_iv;
      ImageView sureIv = rootView.findViewById(id);
      if (sureIv == null) {
        break missingId;
      }

      id = R.id.m_turn_tv;
      TextView turnTv = rootView.findViewById(id);
      if (turnTv == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      ImageView takePhotoButton = rootView.findViewById(id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new CameraBinding((RelativeLayout) rootView, albumButton, cameraPreviewLayout,
          lightButton, llPhotoLayout, cancelIv, sureIv, turnTv, takePhotoButton);
    }
    // Reached only through a break, so id holds the one lookup that failed, and getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
