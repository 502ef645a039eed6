/*
 * Binds the layout_chat_all_indicator layout to two required TextViews under a LinearLayout root.
 * Both inflate overloads lead into bind, which does the lookups in a fixed order, tv_indicator and
 * then tv_indicator_text. bind either returns a fully populated binding or throws.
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

public final class ChatAllIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final TextView tvIndicatorText;

  private ChatAllIndicatorBinding(@NonNull LinearLayout rootLayout, @NonNull TextView tvIndicator,
      @NonNull TextView tvIndicatorText) {
    this.rootLayout = rootLayout;
    this.tvIndicator = tvIndicator;
    this.tvIndicatorText = tvIndicatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChatAllIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the returned root
    // carries no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAllIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_all_indicator, parent, false);
    // addView runs only after inflating with attachment off. This keeps the value passed to bind
    // as the layout's own root, not the parent that an attaching inflate would return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAllIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_indicator;
      TextView tvIndicator = (TextView) rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tv_indicator_text;
      TextView tvIndicatorText = (TextView) rootView.findViewById(id);
      if (tvIndicatorText == null) {
        break missingId;
      }

      return new ChatAllIndicatorBinding((LinearLayout) rootView, tvIndicator, tvIndicatorText);
    }
    // This is reached only through a break. getResourceName turns the integer ID into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
