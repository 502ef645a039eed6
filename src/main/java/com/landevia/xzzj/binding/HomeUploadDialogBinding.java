/*
 * Gives typed access to nine views of the dialog_home_upload layout under a ConstraintLayout root.
 * Callers inflate it, optionally attaching it to a parent, and the tree then goes through bind.
 * bind resolves each id in turn and throws NullPointerException naming the first one not found.
 * Fields are final and set once in the private constructor, so a binding always holds a complete
 * set of views.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class HomeUploadDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind takes it from the view passed in rather than from a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addLayout;

  /**
   * Looked up by its own id, add_ll2, which is separate from addLayout's add_ll.
   */
  @NonNull
  public final LinearLayout addLayout2;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  private HomeUploadDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addLayout, @NonNull LinearLayout addLayout2,
      @NonNull ImageView backgroundImage, @NonNull TextView cancelText,
      @NonNull ImageView coverImage, @NonNull TextView fileNameText, @NonNull TextView submitText,
      @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.addLayout2 = addLayout2;
    this.backgroundImage = backgroundImage;
    this.cancelText = cancelText;
    this.coverImage = coverImage;
    this.fileNameText = fileNameText;
    this.submitText = submitText;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeUploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned value as the layout root, which bind
    // must cast to ConstraintLayout. Attachment is then done by hand.
    View root = inflater.inflate(R.layout.dialog_home_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeUploadDialogBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the first missing id is reported.
    int id;
    // id is set before each lookup so the code after this labeled block knows which id failed. A
    // break skips the constructor call. Lookups follow the order of the constructor arguments, so
    // if add_ll and title_tv are both absent, add_ll is reported.
    missingId: {
      id = R.id.add_ll;
      LinearLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.add_ll2;
      LinearLayout addLayout2 = rootView.findViewById(id);
      if (addLayout2 == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.file_cover_iv;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      TextView fileNameText = rootView.findViewById(id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new HomeUploadDialogBinding((ConstraintLayout) rootView, addLayout, addLayout2,
          backgroundImage, cancelText, coverImage, fileNameText, submitText, tipText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partial binding means no field is ever left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
