/*
 * Binds the banner_items layout, a LinearLayout root with one required ImageView, so callers get
 * the image through bannerIv instead of calling findViewById. Both inflate overloads end in bind,
 * which checks that single child and throws with its resource name when it is absent.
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

public final class BannerItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerIv;

  private BannerItemsBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerIv) {
    this.rootView = rootView;
    this.bannerIv = bannerIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_items, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemsBinding bind(@NonNull View rootView) {
    ImageView bannerIv = rootView.findViewById(R.id.m_banner_iv);
    if (bannerIv == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.m_banner_iv)));
    }

    // The cast requires the layout's root to be a LinearLayout; otherwise a ClassCastException is
    // thrown here instead of the missing-view error.
    return new BannerItemsBinding((LinearLayout) rootView, bannerIv);
  }
}
