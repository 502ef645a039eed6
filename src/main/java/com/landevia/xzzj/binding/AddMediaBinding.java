/*
 * Wraps a layout whose views are added straight into a given parent, and binds the add_media
 * container found there.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

import java.util.Objects;

public final class AddMediaBinding implements ViewBinding {

  @NonNull private final View rootView;

  @NonNull public final RelativeLayout addMedia;

  private AddMediaBinding(@NonNull View rootView, @NonNull RelativeLayout addMedia) {
    this.rootView = rootView;
    this.addMedia = addMedia;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMediaBinding inflate(
      @NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views become its children; a null parent fails
    // here with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent, so no separate addView is
    // needed.
    inflater.inflate(R.layout.add_media, parent);
    // The binding's root is the parent itself, because add_media now lives there.
    return bind(parent);
  }

  @NonNull
  public static AddMediaBinding bind(@NonNull View rootView) {
    RelativeLayout addMedia = rootView.findViewById(R.id.add_media);
    if (addMedia == null) {
      String missingId = rootView.getResources().getResourceName(R.id.add_media);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AddMediaBinding(rootView, addMedia);
  }
}
