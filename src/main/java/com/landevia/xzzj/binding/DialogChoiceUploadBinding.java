/*
 * Binds the dialog_choice_upload layout, whose LinearLayout root holds three required children.
 * The inflate overloads inflate the layout and pass the root to bind, which resolves each child by
 * id or throws a NullPointerException naming the first one not found.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class DialogChoiceUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout albumLl;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final LinearLayout takePhotoLl;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private DialogChoiceUploadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout albumLl,
      @NonNull ImageView cancelIv, @NonNull LinearLayout takePhotoLl) {
    this.rootView = rootView;
    this.albumLl = albumLl;
    this.cancelIv = cancelIv;
    this.takePhotoLl = takePhotoLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoiceUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoiceUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested, so that the layout root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_choice_upload, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoiceUploadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the throw after the block; success returns from inside, so the
    // throw runs only on a miss.
    missingId: {
      id = R.id.m_album_ll;
      LinearLayout albumLl = rootView.findViewById(id);
      if (albumLl == null) {
        break missingId;
      }

      id = R.id.m_cancel_iv;
      ImageView cancelIv = rootView.findViewById(id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.m_take_photo_ll;
      LinearLayout takePhotoLl = rootView.findViewById(id);
      if (takePhotoLl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new DialogChoiceUploadBinding((LinearLayout) rootView, albumLl, cancelIv, takePhotoLl);
    }
    // Turns the id that failed into its resource name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
