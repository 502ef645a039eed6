/*
 * Binds a LinearLayout layout whose one required child is a TextView, exposing it as tvText. Both
 * inflate overloads lead to bind, which returns the wrapper or throws naming the absent ID.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.R;

public final class SingleTextBinding3 implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView tvText;

  private SingleTextBinding3(@NonNull LinearLayout rootView, @NonNull TextView tvText) {
    this.rootLayout = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself because attachToRoot is false; it is added to
    // parent only below.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_ygphwo14_activity_hcfwvb1, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding3 bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // A missing tv_text_ubxroh breaks out with id still set to it, so the message below names that
    // view.
    missingId: {
      id = R.id.tv_text_ubxroh;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new SingleTextBinding3((LinearLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
