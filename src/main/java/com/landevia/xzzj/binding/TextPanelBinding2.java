/*
 * Binds a layout holding one text view under a LinearLayout root. inflate builds the layout, and
 * bind finds the text view and keeps it together with the root.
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

public final class TextPanelBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private TextPanelBinding2(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The next step adds the view to parent only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_ygphwo14_activity_vybplc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPanelBinding2 bind(@NonNull View rootView) {
    int id;
    // If the text view is absent, control breaks out of this block carrying its id. The method
    // then throws a NullPointerException naming that resource instead of returning a binding.
    missingId: {
      TextView textView = rootView.findViewById(R.id.tv_text_kqijar);
      if (textView == null) {
        id = R.id.tv_text_kqijar;
        break missingId;
      }
      // The cast requires the layout's top view to be a LinearLayout.
      return new TextPanelBinding2((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
