/*
 * Binds a layout whose root `LinearLayout` holds one required `TextView`, creating the binding
 * through `inflate` or `bind` after checking that view exists.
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

/**
 * {@link ViewBinding} for a layout holding a single text view.
 */
public final class SingleTextViewBinding implements ViewBinding {
  /**
   * Private root, returned by `getRoot`.
   */
  @NonNull private final LinearLayout rootLayout;

  @NonNull public final TextView textView;

  private SingleTextViewBinding(@NonNull LinearLayout rootLayout, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SingleTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so a non-null parent only supplies `LayoutParams`; if
   * `attachToParent` is true, the parent must be non-null for the `addView` below.
   */
  @NonNull
  public static SingleTextViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_nqirgcb28_activity_uwtejb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextViewBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block: the single lookup is checked directly, and a
    // null result throws an exception naming `tv_text_qinwiz`.
    TextView textView = rootView.findViewById(R.id.tv_text_qinwiz);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_text_qinwiz);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a `LinearLayout`; any other type makes this cast throw
    // `ClassCastException`.
    return new SingleTextViewBinding((LinearLayout) rootView, textView);
  }
}
