/*
 * Wraps a layout whose root is a LinearLayout and holds typed references to a FrameLayout, a
 * RoundImageView and a TextView inside it. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or hand an existing view straight to bind. Bind
 * does every lookup once, and the fields then stay fixed for the life of the binding.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public final class AiPortraitCaseViewBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final TextView titleTextView;

  private AiPortraitCaseViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull RoundImageView imageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiPortraitCaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiPortraitCaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters and the attach
    // is done by hand below. Passing attachToParent true with a null parent therefore fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_ai_portrait_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiPortraitCaseViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fl;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv;
      RoundImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here instead of the missing-view error.
      return new AiPortraitCaseViewBinding((LinearLayout) rootView, frameLayout, imageView,
          titleTextView);
    }
    // Reached only through a break, so id holds the lookup that failed, for example R.id.iv when
    // the image view is absent even though R.id.fl was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
