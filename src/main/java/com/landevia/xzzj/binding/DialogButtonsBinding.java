/*
 * Binds the dialog_table_back layout: a root LinearLayout with two TextViews looked up by id. The
 * inflate overloads inflate the layout and pass its root to bind. bind returns the binding only
 * when both views exist, and otherwise throws with the missing id's resource name.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sureText;

  private DialogButtonsBinding(@NonNull LinearLayout rootLayout, @NonNull TextView cancelText,
      @NonNull TextView sureText) {
    this.rootLayout = rootLayout;
    this.cancelText = cancelText;
    this.sureText = sureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied to the returned
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_table_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order, so if both ids are absent the error names m_cancel_tv, the
    // first one checked.
    missingId: {
      id = R.id.m_cancel_tv;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      TextView sureText = rootView.findViewById(id);
      if (sureText == null) {
        break missingId;
      }

      return new DialogButtonsBinding((LinearLayout) rootView, cancelText, sureText);
    }
    // Reached only through a break, so id still holds the view id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
