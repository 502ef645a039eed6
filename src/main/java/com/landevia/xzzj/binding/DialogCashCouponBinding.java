/*
 * Gives typed access to the cash-coupon dialog's close image, coupon input field and pay text, all
 * under a LinearLayout root. inflate builds the view tree from the layout and hands it to bind.
 * bind resolves the three children by ID and either returns a fully populated binding or throws,
 * naming the first ID it could not find.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * A view binding class for the layout file 'dialog_cash_coupon.xml'. 
 */
public final class DialogCashCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final EditText couponInput;

  @NonNull
  public final TextView payText;

  private DialogCashCouponBinding(@NonNull LinearLayout root, @NonNull ImageView closeImage,
      @NonNull EditText couponInput, @NonNull TextView payText) {
    this.root = root;
    this.closeImage = closeImage;
    this.couponInput = couponInput;
    this.payText = payText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCashCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCashCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params. With attachToParent true, the root is
    // then added through parent.addView, so a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_cash_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCashCouponBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: close, coupon, pay. The first null stops the search, so only one
    // missing ID is reported even when several are absent.
    missingId: {
      id = R.id.m_close_iv;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.m_coupon_et;
      EditText couponInput = (EditText) rootView.findViewById(id);
      if (couponInput == null) {
        break missingId;
      }

      id = R.id.m_pay_tv;
      TextView payText = (TextView) rootView.findViewById(id);
      if (payText == null) {
        break missingId;
      }

      return new DialogCashCouponBinding((LinearLayout) rootView, closeImage, couponInput,
          payText);
    }
    // Turns the numeric ID of the missing view into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
