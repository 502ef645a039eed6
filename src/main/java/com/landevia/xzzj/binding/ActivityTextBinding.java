/*
 * Wraps a layout whose root is a LinearLayout holding one TextView and gives callers typed access
 * to both. Both inflate overloads build the view tree and pass it to bind, which looks up the text
 * view by ID and throws, naming the resource, if it is absent. bind can also be called on a view
 * that was inflated elsewhere.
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

public final class ActivityTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDiklet;

  private ActivityTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textDiklet) {
    this.rootView = rootView;
    this.textDiklet = textDiklet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater derive layout params from the
    // parent but return the inflated root itself. That root is then added to the parent by hand
    // only when the caller asks.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_izzsbx23_activity_aiszfc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextBinding bind(@NonNull View rootView) {
    // id holds the looked-up view so the error can name it when missing.
    int id;
    missingId: {
      id = R.id.tv_text_diklet;
      TextView textDiklet = rootView.findViewById(id);
      if (textDiklet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityTextBinding((LinearLayout) rootView, textDiklet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
