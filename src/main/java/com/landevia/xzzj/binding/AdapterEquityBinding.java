/*
 * Binds the adapter_equity layout by finding its three TextViews by id and keeping them, with the
 * root, in final fields. inflate builds the view tree and passes its root to bind. bind can also
 * be called on a view inflated elsewhere. getRoot then gives the view to attach or display.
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

public final class AdapterEquityBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given view to LinearLayout, so a root
   * of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeMemberTv;

  @NonNull
  public final TextView nonChargeTv;

  @NonNull
  public final TextView titleTv;

  private AdapterEquityBinding(@NonNull LinearLayout rootView, @NonNull TextView chargeMemberTv,
      @NonNull TextView nonChargeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.chargeMemberTv = chargeMemberTv;
    this.nonChargeTv = nonChargeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEquityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEquityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the check below, so with attachToParent false the view stays detached, and with it
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.adapter_equity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEquityBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.m_chargeMember_tv;
      TextView chargeMemberTv = rootView.findViewById(id);
      if (chargeMemberTv == null) {
        break missingId;
      }

      id = R.id.m_nonCharge_tv;
      TextView nonChargeTv = rootView.findViewById(id);
      if (nonChargeTv == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new AdapterEquityBinding((LinearLayout) rootView, chargeMemberTv, nonChargeTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
