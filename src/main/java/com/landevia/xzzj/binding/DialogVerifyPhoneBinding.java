/*
 * Inflates or binds the dialog_verify_phone layout and exposes its five child views as typed
 * fields beside the LinearLayout root. Both inflate overloads end in bind. Bind looks up each
 * child by ID in a fixed order, then either builds the binding or throws naming the first ID it
 * could not resolve, so a returned instance never holds a null view.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.R;

public final class DialogVerifyPhoneBinding implements androidx.viewbinding.ViewBinding {

  /**
   * Same view that bind received, cast to LinearLayout, and handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView bindTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final EditText phoneEt;

  private DialogVerifyPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView bindTv,
      @NonNull TextView cancelTv, @NonNull EditText codeEt, @NonNull TextView codeTv,
      @NonNull EditText phoneEt) {
    this.rootLayout = rootView;
    this.bindTv = bindTv;
    this.cancelTv = cancelTv;
    this.codeEt = codeEt;
    this.codeTv = codeTv;
    this.phoneEt = phoneEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is returned detached and no container layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent;
    // attaching is then done by hand so bind still gets that root.
    View root = inflater.inflate(R.layout.dialog_verify_phone, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyPhoneBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this block past the constructor, so the code after it runs
    // only when a view is missing. The lookup order decides which ID is reported: if both
    // m_cancle_tv and m_code_et are absent, the message names m_cancle_tv.
    missingId: {
      id = R.id.m_bind_tv;
      TextView bindTv = rootView.findViewById(id);
      if (bindTv == null) {
        break missingId;
      }

      id = R.id.m_cancle_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.m_code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.m_code_tv;
      TextView codeTv = rootView.findViewById(id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.m_phone_et;
      EditText phoneEt = rootView.findViewById(id);
      if (phoneEt == null) {
        break missingId;
      }

      // The bound view must be a LinearLayout; any other root type throws ClassCastException here.
      return new DialogVerifyPhoneBinding((LinearLayout) rootView, bindTv, cancelTv, codeEt,
          codeTv, phoneEt);
    }
    // Turns the numeric ID into its full resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
