/*
 * Wraps the inflated activity_view layout, whose root is a LinearLayout, and binds no child views.
 * It has no bind method, so it can only be built through inflate.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * Holds the root of activity_view (my works list). Its title (work_title, m_back_iv) and the
 * fragment frame (my_work_layout) are looked up by id by the activity.
 */
public final class ActivityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root by hand keeps root as the layout's own root, even
    // when a parent is given.
    View root = inflater.inflate(R.layout.activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a LinearLayout; any other root throws
    // ClassCastException here.
    return new ActivityViewBinding((LinearLayout) root);
  }
}
