/*
 * Gives typed access to a layout whose root is a LinearLayout holding one required TextView. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up the TextView and fails
 * at once if it is absent, so a binding only exists with both fields non-null.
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

public final class ActivityTextBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private ActivityTextBinding2(@NonNull LinearLayout rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies the parent's layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_iiewsj9_activity_xlsfub1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_thyjyx;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ActivityTextBinding2((LinearLayout) rootView, tvText);
    }
    // id still holds the failed lookup, so the message names that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
