/*
 * Binds the dialog_retitle layout's ConstraintLayout root and five typed child views so callers
 * reach them without repeated lookups. Both inflate overloads inflate the layout and hand its root
 * to bind. bind checks bgIv, cancelTv, inputCet, inputLl and submitTv in that order and throws a
 * NullPointerException naming the first id it cannot find, so the private constructor only ever
 * receives non-null views.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;

public final class RetitleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ClearEditText inputCet;

  @NonNull
  public final LinearLayout inputLl;

  @NonNull
  public final TextView submitTv;

  private RetitleDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView bgIv,
      @NonNull TextView cancelTv, @NonNull ClearEditText inputCet, @NonNull LinearLayout inputLl,
      @NonNull TextView submitTv) {
    this.rootLayout = rootLayout;
    this.bgIv = bgIv;
    this.cancelTv = cancelTv;
    this.inputCet = inputCet;
    this.inputLl = inputLl;
    this.submitTv = submitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RetitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while attachToRoot false
    // keeps the returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_retitle, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetitleDialogBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a break leaves the block it holds the id of the first
    // missing view, e.g. R.id.input_ll if only that view is absent.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.input_cet;
      ClearEditText inputCet = rootView.findViewById(id);
      if (inputCet == null) {
        break missingId;
      }

      id = R.id.input_ll;
      LinearLayout inputLl = rootView.findViewById(id);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = rootView.findViewById(id);
      if (submitTv == null) {
        break missingId;
      }

      // The layout's top-level view must be a ConstraintLayout; any other root type makes this
      // cast throw a ClassCastException.
      return new RetitleDialogBinding((ConstraintLayout) rootView, bgIv, cancelTv, inputCet,
          inputLl, submitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
