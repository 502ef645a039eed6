/*
 * Binds a layout whose LinearLayout root holds a single TextView, exposed as text. Both inflate
 * overloads inflate the layout, attach it to the parent if asked, and delegate to bind. bind does
 * the only lookup and throws a NullPointerException if that view is absent.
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

public final class SingleLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * Construction goes through bind, so text is always a found view.
   */
  private SingleLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, and the optional
    // addView below attaches it afterwards.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_lbvzwf5_activity_umtyfb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLabelBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the block breaks only when tv_text_wqfcaz is missing.
    missingId: {
      id = R.id.tv_text_wqfcaz;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, otherwise this cast throws a ClassCastException.
      return new SingleLabelBinding((LinearLayout) rootView, text);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
