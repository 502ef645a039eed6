/*
 * Gives typed access to a layout whose ConstraintLayout root holds an ImageView, two TextViews, a
 * ClearEditText and a LinearLayout, each exposed as a final field. Either inflate overload
 * inflates the layout and passes it to bind. bind finds the five children by ID in field order and
 * builds the binding only if all are present; otherwise it throws, naming the first missing ID.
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

public final class RenameDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private RenameDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView cancelTv, @NonNull ClearEditText inputCet, @NonNull LinearLayout inputLl,
      @NonNull TextView submitTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.cancelTv = cancelTv;
    this.inputCet = inputCet;
    this.inputLl = inputLl;
    this.submitTv = submitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true value with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenameDialogBinding bind(@NonNull View rootView) {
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
      // The lookup is typed by the assignment, so a view with this ID that is not a ClearEditText
      // fails with a ClassCastException rather than reaching the null check.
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

      // The cast requires the root passed in to be a ConstraintLayout itself, which holds when the
      // root comes from inflate here.
      return new RenameDialogBinding((ConstraintLayout) rootView, bgIv, cancelTv, inputCet,
          inputLl, submitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
