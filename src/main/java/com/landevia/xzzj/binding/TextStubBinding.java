/*
 * Wraps a layout with a single text view. Either inflate overload builds the layout and delegates
 * to bind, which looks up the text view and pairs it with the LinearLayout root.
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

public final class TextStubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private TextStubBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and then adding manually keeps bind the single place where the
    // lookup and checks happen, whether or not a parent is given.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_gbrblv21_activity_wsqzda0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextStubBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup sets id and jumps past the return, so the code after the block runs only
    // when the text view is missing.
    missingId: {
      TextView textView = rootView.findViewById(R.id.tv_text_ixhpmp);
      if (textView == null) {
        id = R.id.tv_text_ixhpmp;
        break missingId;
      }
      return new TextStubBinding((LinearLayout) rootView, textView);
    }
    // The int id is converted to its full resource name, so the thrown NullPointerException
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
