/*
 * Wraps the activity_feedback_res layout, whose root is a LinearLayout, and exposes only that
 * root; inflate builds the view and passes it to bind, which checks the view and stores it.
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

public final class FeedbackResBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FeedbackResBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackResBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is what turns a null root into a NullPointerException
    // labelled rootView, instead of returning a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FeedbackResBinding((LinearLayout) rootView);
  }
}
