/*
 * Wraps the inflated activity_draw_work_list layout so callers reach its root ConstraintLayout and
 * the contentFl frame without lookups. Both inflate overloads funnel into bind, which looks up
 * each required child once and then either builds the binding or throws naming the missing id.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * 作品列表
 */
public final class ActivityDrawWorkListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found by R.id.content_fl in bind, so it is never null once construction succeeds.
   */
  @NonNull
  public final FrameLayout contentFl;

  private ActivityDrawWorkListBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout contentFl) {
    this.root = root;
    this.contentFl = contentFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDrawWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply the root's layout params while
    // keeping the layout root, not the parent, as the returned view; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_draw_work_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawWorkListBinding bind(@NonNull View rootView) {
    // A missing view is reported by the resource name of its id.
    int id;
    missingId: {
      id = R.id.content_fl;
      FrameLayout contentFl = rootView.findViewById(id);
      if (contentFl == null) {
        break missingId;
      }

      return new ActivityDrawWorkListBinding((ConstraintLayout) rootView, contentFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
