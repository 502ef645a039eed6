/*
 * Binds the dialog_pay layout, exposing its RelativeLayout root and three children: the two
 * LinearLayouts mAlipayLl and mWxLl and the TextView mCancleTv. Callers get an instance from
 * inflate, which builds the views, or from bind on an existing tree; either way every field is set
 * or construction fails.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout mAlipayLl;

  @NonNull
  public final TextView mCancleTv;

  @NonNull
  public final LinearLayout mWxLl;

  /**
   * Private so that instances only come from bind, after each view has been found non-null.
   */
  private DialogPayBinding(@NonNull RelativeLayout root, @NonNull LinearLayout mAlipayLl,
      @NonNull TextView mCancleTv, @NonNull LinearLayout mWxLl) {
    this.root = root;
    this.mAlipayLl = mAlipayLl;
    this.mCancleTv = mCancleTv;
    this.mWxLl = mWxLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root gets layout params from parent when one is given, yet stays unattached
    // until the check below.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // The first missing view is reported by the resource name of its id.
    int id;
    // The checks run mAlipayLl, mCancleTv, then mWxLl; a break leaves id on the first view not
    // found, which the code after the block reports.
    missingId: {
      id = R.id.m_alipay_ll;
      LinearLayout mAlipayLl = rootView.findViewById(id);
      if (mAlipayLl == null) {
        break missingId;
      }

      id = R.id.m_cancle_tv;
      TextView mCancleTv = rootView.findViewById(id);
      if (mCancleTv == null) {
        break missingId;
      }

      id = R.id.m_wx_ll;
      LinearLayout mWxLl = rootView.findViewById(id);
      if (mWxLl == null) {
        break missingId;
      }

      return new DialogPayBinding((RelativeLayout) rootView, mAlipayLl, mCancleTv, mWxLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
