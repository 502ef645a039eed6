/*
 * Holds the tab strip and ViewPager of the activity_extract_copy layout, whose root is a
 * LinearLayoutCompat. inflate creates the view tree and passes it to bind, which resolves nts_top
 * before vp. The binding object is built only after both views are found, so its public fields are
 * non-null once it is constructed.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.landevia.baseutils.widget.NavigationTabStrip;
import com.landevia.xzzj.R;

public final class ExtractCopyActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootLayout;

  @NonNull
  public final NavigationTabStrip tabStrip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null.
   */
  private ExtractCopyActivityBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull NavigationTabStrip tabStrip, @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ExtractCopyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtractCopyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_extract_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtractCopyActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth under the root.
      id = R.id.nts_top;
      // The cast relies on the layout: a view with this ID but of another type throws a
      // ClassCastException here instead of being reported as missing.
      NavigationTabStrip tabStrip = (NavigationTabStrip) rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ExtractCopyActivityBinding((LinearLayoutCompat) rootView, tabStrip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
