/*
 * Binds a layout that has a LinearLayout root and one TextView child, exposed as text. inflate
 * creates the view tree and optionally attaches it to a parent, and bind resolves the child by id.
 * Callers holding an existing view call bind directly, which throws if the child is absent.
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

public final class SingleTextBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * Private constructor; bind is the only caller and passes a non-null text.
   */
  private SingleTextBinding4(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent only when attachToParent is true, so
    // bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_fonpcg6_activity_nfghhb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding4 bind(@NonNull View rootView) {
    int id;
    // The single lookup for tv_text_lkiybo either returns the holder below or breaks out to the
    // exception.
    missingId: {
      id = R.id.tv_text_lkiybo;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // This cast requires the layout's top-level view to be a LinearLayout.
      return new SingleTextBinding4((LinearLayout) rootView, text);
    }
    // Reports the missing child by its resource name instead of its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
