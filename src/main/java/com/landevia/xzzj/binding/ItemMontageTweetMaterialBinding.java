/*
 * Holds typed references to the four child views of one material item layout under its
 * ConstraintLayout root: two TextViews and two RoundImageViews. Both inflate overloads end in
 * bind, which finds each child by id and either returns the holder or throws an exception naming
 * the first missing id.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public final class ItemMontageTweetMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final RoundImageView bgSelectIv;

  @NonNull
  public final RoundImageView iv;

  @NonNull
  public final TextView tv;

  /**
   * Private, so an instance exists only after bind has found all four views, which keeps every
   * field non-null.
   */
  private ItemMontageTweetMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addTv, @NonNull RoundImageView bgSelectIv, @NonNull RoundImageView iv,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.bgSelectIv = bgSelectIv;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMontageTweetMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMontageTweetMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item's own root. Attaching, if asked for,
    // happens below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_montage_tweet_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMontageTweetMaterialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.add_tv;
      TextView addTv = rootView.findViewById(id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.bg_select_iv;
      RoundImageView bgSelectIv = rootView.findViewById(id);
      if (bgSelectIv == null) {
        break missingId;
      }

      id = R.id.iv;
      RoundImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // Casting fails with a ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemMontageTweetMaterialBinding((ConstraintLayout) rootView, addTv, bgSelectIv, iv,
          tv);
    }
    // Reached only through a break. For example, when iv is null, the lookups for add_tv and
    // bg_select_iv have already passed and id still holds R.id.iv. getResourceName turns that int
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
