/*
 * Binds an item layout that has a LinearLayout root and one required text view. inflate creates
 * the layout detached and adds it to the parent only when asked. bind finds the text view, throws
 * if it is missing, and wraps both views in an object whose fields cannot change.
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

public final class TextItemBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private TextItemBinding4(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the result is the item root itself; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_jbxfwy24_activity_tevzja0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding4 bind(@NonNull View rootView) {
    int id;
    id = R.id.tv_text_wxtiap;
    TextView textView = rootView.findViewById(R.id.tv_text_wxtiap);
    // A missing text view fails here with its resource name, instead of leaving a null field in
    // the binding.
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new TextItemBinding4((LinearLayout) rootView, textView);
  }
}
