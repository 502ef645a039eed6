/*
 * Binds the adapter_sort layout, a LinearLayout root holding an image and two text views, to the
 * picture, sort and tip fields; inflate delegates to bind, which requires all three children and
 * otherwise throws with the first id it could not find.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class SortItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView sort;

  @NonNull
  public final TextView tip;

  private SortItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView picture,
      @NonNull TextView sort, @NonNull TextView tip) {
    this.rootView = rootView;
    this.picture = picture;
    this.sort = sort;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using the parent only for layout params; attachToParent then calls
    // addView itself, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order m_pic_iv, m_sort_tv, m_tip_tv, and id is updated before each one,
    // so the error always names the earliest missing view in that order.
    missingId: {
      id = R.id.m_pic_iv;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.m_sort_tv;
      TextView sort = rootView.findViewById(id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the adapter_sort root is not a
      // LinearLayout.
      return new SortItemBinding((LinearLayout) rootView, picture, sort, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
