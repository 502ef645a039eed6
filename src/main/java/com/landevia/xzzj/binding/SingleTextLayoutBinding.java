/*
 * Inflates or wraps a layout whose root is a LinearLayout and exposes its one TextView. Inflation
 * goes through bind, so a missing TextView ends in an exception rather than a null field.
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

public final class SingleTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private SingleTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true, the manual addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_rbonaw22_activity_cjjtda0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextLayoutBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants, so the TextView can sit at any depth.
    TextView textView = (TextView) rootView.findViewById(R.id.tv_text_zuiajt);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_text_zuiajt);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Unlike the ConstraintLayout bindings, this cast requires the root to be a LinearLayout, or
    // it throws ClassCastException.
    return new SingleTextLayoutBinding((LinearLayout) rootView, textView);
  }
}
