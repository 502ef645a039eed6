/*
 * Wraps the inflated activity_picture_becomes_clearer layout and exposes its five required views
 * as fields. inflate builds the view tree and hands its root to bind. bind looks each view up by
 * id in a fixed order and builds the binding only when all of them are found; otherwise it throws,
 * naming the first missing id. The fields are set once and never change.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * Holds the views of activity_picture_becomes_clearer: the title area (layout_full_screen), the
 * picture (iv_view) and the select / upload / generate buttons.
 */
public final class ActivityPictureBecomesClearerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View layoutFullScreen;

  @NonNull
  public final ImageView ivView;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final View btnUpload;

  @NonNull
  public final TextView btnGenerate;

  private ActivityPictureBecomesClearerBinding(@NonNull View rootView,
      @NonNull View layoutFullScreen, @NonNull ImageView ivView, @NonNull TextView btnSelect,
      @NonNull View btnUpload, @NonNull TextView btnGenerate) {
    this.rootView = rootView;
    this.layoutFullScreen = layoutFullScreen;
    this.ivView = ivView;
    this.btnSelect = btnSelect;
    this.btnUpload = btnUpload;
    this.btnGenerate = btnGenerate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureBecomesClearerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container, and the
    // root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureBecomesClearerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that root is always the layout's own root, which bind
    // needs. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_picture_becomes_clearer, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureBecomesClearerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block reports exactly that view.
    missingId: {
      id = R.id.layout_full_screen;
      View layoutFullScreen = rootView.findViewById(id);
      if (layoutFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_view;
      ImageView ivView = rootView.findViewById(id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.btn_select;
      TextView btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      View btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      TextView btnGenerate = rootView.findViewById(id);
      if (btnGenerate == null) {
        break missingId;
      }

      return new ActivityPictureBecomesClearerBinding(rootView, layoutFullScreen, ivView,
          btnSelect, btnUpload, btnGenerate);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
