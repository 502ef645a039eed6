/*
 * Binds the adapter_pic layout, exposing its root LinearLayout and two ImageViews. inflate creates
 * the view tree detached and optionally adds it to parent. bind then finds each child by id and
 * either builds the binding or throws a NullPointerException carrying the missing view's resource
 * name.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class PicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView picIcon;

  private PicItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView closeIcon,
      @NonNull ImageView picIcon) {
    this.rootLayout = rootLayout;
    this.closeIcon = closeIcon;
    this.picIcon = picIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching through the inflater would return parent instead of the inflated root, so
    // attaching is done separately with addView.
    View root = inflater.inflate(R.layout.adapter_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.m_close_iv;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.m_pic_iv;
      ImageView picIcon = rootView.findViewById(id);
      if (picIcon == null) {
        break missingId;
      }

      // findViewById also checks rootView itself. The root must still be a LinearLayout for this
      // cast to succeed.
      return new PicItemBinding((LinearLayout) rootView, closeIcon, picIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
