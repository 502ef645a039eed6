/*
 * Binds the activity_bills layout's ListViewForScrollView and the LinearLayout with ID m_empty_ll
 * to typed fields. Instances are built only by bind, which the inflate overloads delegate to. bind
 * requires both children and a LinearLayout root, and throws an error naming the first child it
 * can't find.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.ListViewForScrollView;
import com.landevia.xzzj.R;

public final class ActivityBillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListViewForScrollView billListView;

  @NonNull
  public final LinearLayout emptyLayout;

  private ActivityBillsBinding(@NonNull LinearLayout rootView,
      @NonNull ListViewForScrollView billListView, @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.billListView = billListView;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only shaping layout params; the addView below does the
    // attaching while bind still gets the layout root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillsBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order m_bill_lv, then m_empty_ll. If both are missing, the error
    // names m_bill_lv, because the first null breaks out of the block.
    missingId: {
      id = R.id.m_bill_lv;
      ListViewForScrollView billListView = rootView.findViewById(id);
      if (billListView == null) {
        break missingId;
      }

      id = R.id.m_empty_ll;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Any root type other than LinearLayout raises ClassCastException here.
      return new ActivityBillsBinding((LinearLayout) rootView, billListView, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
