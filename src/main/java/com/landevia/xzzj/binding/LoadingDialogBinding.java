/*
 * Binds the dialog_loading layout, exposing its RelativeLayout root, an ImageView and a TextView
 * as fields. The inflate overloads build the view tree and hand it to bind. bind checks the two
 * child ids in order and throws a NullPointerException naming the first missing one.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private LoadingDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView info) {
    this.rootView = rootView;
    this.image = image;
    this.info = info;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false, then calling addView when requested, makes the inflater return the dialog
    // root itself, which bind needs.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception below.
    int id;
    // If R.id.imageView is absent, the break fires before txt_info is searched, so the message
    // reports imageView.
    missingId: {
      id = R.id.imageView;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      // The dialog_loading root must be a RelativeLayout for this cast to succeed.
      return new LoadingDialogBinding((RelativeLayout) rootView, image, info);
    }
    // Reached only through a break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
