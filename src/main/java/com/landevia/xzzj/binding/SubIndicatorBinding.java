/*
 * Binds a layout with a LinearLayout root to its ImageView and TextView children, exposing both as
 * final fields. inflate builds layout_temp_sub_indicator and passes the root to bind, and bind can
 * also wrap an existing root. bind looks up the ImageView first and then the TextView, returning
 * the holder only if both exist.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class SubIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeIndicatorIma;

  @NonNull
  public final TextView homeIndicatorText;

  private SubIndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeIndicatorIma,
      @NonNull TextView homeIndicatorText) {
    this.rootView = rootView;
    this.homeIndicatorIma = homeIndicatorIma;
    this.homeIndicatorText = homeIndicatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends layout params during inflation while attach stays false. Attaching is done by
   * the explicit addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static SubIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_temp_sub_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubIndicatorBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    // Because id is overwritten before each lookup, a break leaves it holding the failing ID. For
    // example, if home_indicator_ima is absent, the message names it and home_indicator_text is
    // not searched.
    missingId: {
      id = R.id.home_indicator_ima;
      ImageView homeIndicatorIma = rootView.findViewById(id);
      if (homeIndicatorIma == null) {
        break missingId;
      }

      id = R.id.home_indicator_text;
      TextView homeIndicatorText = rootView.findViewById(id);
      if (homeIndicatorText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new SubIndicatorBinding((LinearLayout) rootView, homeIndicatorIma, homeIndicatorText);
    }
    // The resource name, not the bare integer ID, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
