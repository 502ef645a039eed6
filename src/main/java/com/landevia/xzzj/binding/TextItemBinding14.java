/*
 * Holds typed references to the root LinearLayout and its single text view for the
 * czgu_com_landevia_czgu_bhrqmbb27_activity_pbyesc2 layout. Both inflate overloads build the tree
 * and pass it to bind, which checks that the text view exists before constructing the holder.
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

public final class TextItemBinding14 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private TextItemBinding14(@NonNull LinearLayout root, @NonNull TextView tvText) {
    this.root = root;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextItemBinding14 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemBinding14 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, and attaching is done by hand below.
    // With attachToParent true and a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_bhrqmbb27_activity_pbyesc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding14 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_ehzizn;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Succeeds only if tv_text_ehzizn was found and the root really is a LinearLayout; otherwise
      // the cast throws a ClassCastException.
      return new TextItemBinding14((LinearLayout) rootView, tvText);
    }
    // id still holds R.id.tv_text_ehzizn, the only lookup, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
