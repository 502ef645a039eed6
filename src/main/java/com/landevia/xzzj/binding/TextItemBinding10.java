/*
 * Binds a layout made of a LinearLayout root and one TextView. The inflate overloads create the
 * tree and delegate to bind. bind either returns a binding holding the root and the TextView, or
 * throws naming the missing ID.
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

public final class TextItemBinding10 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private TextItemBinding10(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding10 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemBinding10 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout's root rather than the
    // parent. It is added to parent only on request, and parent cannot be null then.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_lbvzwf5_activity_okbzhc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding10 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recording the ID before searching lets a break report exactly which view was missing
      // through its resource name.
      id = R.id.tv_text_wkdzyk;
      TextView textView = rootView.findViewById(R.id.tv_text_wkdzyk);
      if (textView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a LinearLayout.
      return new TextItemBinding10((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
