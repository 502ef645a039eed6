/*
 * Binds the views of the dialog_example layout, a RelativeLayout root holding a close ImageView
 * and a ListView. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each child by ID and stops at the first one it cannot find. When both are present, the found
 * views become final fields for callers to use directly.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ExampleDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ListView exampleLv;

  private ExampleDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull ListView exampleLv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.exampleLv = exampleLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExampleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExampleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the inflater returns the layout's own root rather than the
    // parent, which is what bind needs. A non-null parent still supplies the root's layout params.
    // Attaching is done by hand below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExampleDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed. For example,
    // if m_close_iv is found but m_example_lv is not, the message names m_example_lv.
    missingId: {
      id = R.id.m_close_iv;
      ImageView closeIv = rootView.findViewById(R.id.m_close_iv);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.m_example_lv;
      ListView exampleLv = rootView.findViewById(R.id.m_example_lv);
      if (exampleLv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ExampleDialogBinding((RelativeLayout) rootView, closeIv, exampleLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
