/*
 * Inflates or wraps a ConstraintLayout-rooted layout with a single TextView and exposes it with
 * the root. If that TextView is not found, bind throws instead of returning a binding.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ItemIdCardFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  private ItemIdCardFunctionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdCardFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdCardFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the new root,
    // which bind expects.
    View root = inflater.inflate(R.layout.item_id_card_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdCardFunctionBinding bind(@NonNull View rootView) {
    // With a single required view, a direct null check replaces the labeled block used for several
    // lookups.
    TextView textView = (TextView) rootView.findViewById(R.id.id_card_func);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.id_card_func);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
    return new ItemIdCardFunctionBinding((ConstraintLayout) rootView, textView);
  }
}
