/*
 * Wraps the root LinearLayout of the activity_md5_intro layout so callers reach it through the
 * ViewBinding interface; both inflate overloads end in bind, which only null-checks and casts the
 * root because no child views are held.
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

import java.util.Objects;

/** View Binding for activity_md5_intro.xml. */
public final class Md5IntroBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  private Md5IntroBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Md5IntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Md5IntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; attaching happens
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_md5_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Md5IntroBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    return new Md5IntroBinding((LinearLayout) rootView);
  }
}
