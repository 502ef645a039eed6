/*
 * Binds the dialog_privacy layout and exposes four required TextViews under a LinearLayout root.
 * bind checks them in the order agreement, content, disagreement, m_title_tv, and the first absent
 * one stops the scan. The remaining lookups are then skipped, and the thrown exception names only
 * that ID. The inflate overloads let a caller create the tree and the binding in one step,
 * optionally adding the tree to a parent.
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

public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView disagreementText;

  @NonNull
  public final TextView titleText;

  private PrivacyDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView agreementText, @NonNull TextView contentText,
      @NonNull TextView disagreementText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.agreementText = agreementText;
    this.contentText = contentText;
    this.disagreementText = disagreementText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off on the inflater, root is always the dialog layout's own top view, which
    // bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agreement;
      TextView agreementText = (TextView) rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.disagreement;
      TextView disagreementText = (TextView) rootView.findViewById(id);
      if (disagreementText == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new PrivacyDialogBinding((LinearLayout) rootView, agreementText, contentText,
          disagreementText, titleText);
    }
    // Example: if content is absent, id still equals R.id.content when the break happens, so the
    // message ends with that resource's name, and disagreement and m_title_tv are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
