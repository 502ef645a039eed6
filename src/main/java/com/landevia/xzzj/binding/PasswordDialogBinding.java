/*
 * Binds the dialog_password layout's ConstraintLayout root and five typed child views. Callers
 * either inflate the layout or pass an existing root to bind, and both paths end in bind. bind
 * looks up applyTv, bgIv, closeIv, splitEditText and titleTv in that order, then throws a
 * NullPointerException naming the first missing id, so a returned binding never holds a null view.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.king.view.splitedittext.SplitEditText;
import com.landevia.xzzj.R;

public final class PasswordDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView applyTv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final SplitEditText splitEditText;

  @NonNull
  public final TextView titleTv;

  private PasswordDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView applyTv,
      @NonNull ImageView bgIv, @NonNull ImageView closeIv, @NonNull SplitEditText splitEditText,
      @NonNull TextView titleTv) {
    this.rootLayout = rootLayout;
    this.applyTv = applyTv;
    this.bgIv = bgIv;
    this.closeIv = closeIv;
    this.splitEditText = splitEditText;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root rather than parent; attaching is done
    // by hand, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the missing view; e.g. if only
    // splitEditText is absent, id stays R.id.splitEditText and the message names it.
    int id;
    missingId: {
      id = R.id.applyTv;
      TextView applyTv = rootView.findViewById(id);
      if (applyTv == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.splitEditText;
      SplitEditText splitEditText = rootView.findViewById(id);
      if (splitEditText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type makes this cast throw a
      // ClassCastException.
      return new PasswordDialogBinding((ConstraintLayout) rootView, applyTv, bgIv, closeIv,
          splitEditText, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
