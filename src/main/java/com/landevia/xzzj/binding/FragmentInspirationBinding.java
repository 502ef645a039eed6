/*
 * Wraps the inspiration screen's inflated layout and keeps a typed reference to each of its seven
 * child views, with the CoordinatorLayout root held separately. Both inflate overloads end in
 * bind. bind looks up each child by id under the root, then either builds the holder or throws an
 * exception that names the first id it could not find. Callers keep the returned object and read
 * its public fields instead of calling findViewById themselves.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentInspirationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar homeToolbar;

  @NonNull
  public final ConvenientBanner inspirationBanner;

  @NonNull
  public final ImageView inspirationBtn00;

  @NonNull
  public final ImageView inspirationBtn01;

  @NonNull
  public final ImageView inspirationBtn02;

  @NonNull
  public final MagicIndicator inspirationIndicator;

  @NonNull
  public final ViewPager inspirationVp;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; this is what lets
   * each field be declared non-null.
   */
  private FragmentInspirationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar homeToolbar, @NonNull ConvenientBanner inspirationBanner,
      @NonNull ImageView inspirationBtn00, @NonNull ImageView inspirationBtn01,
      @NonNull ImageView inspirationBtn02, @NonNull MagicIndicator inspirationIndicator,
      @NonNull ViewPager inspirationVp) {
    this.rootView = rootView;
    this.homeToolbar = homeToolbar;
    this.inspirationBanner = inspirationBanner;
    this.inspirationBtn00 = inspirationBtn00;
    this.inspirationBtn01 = inspirationBtn01;
    this.inspirationBtn02 = inspirationBtn02;
    this.inspirationIndicator = inspirationIndicator;
    this.inspirationVp = inspirationVp;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspirationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the layout root takes no layout params from a container and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater returns the layout's own root rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_inspiration, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInspirationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.home_tool_bar;
      Toolbar homeToolbar = rootView.findViewById(id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.inspiration_banner;
      ConvenientBanner inspirationBanner = rootView.findViewById(id);
      if (inspirationBanner == null) {
        break missingId;
      }

      id = R.id.inspiration_btn00;
      ImageView inspirationBtn00 = rootView.findViewById(id);
      if (inspirationBtn00 == null) {
        break missingId;
      }

      id = R.id.inspiration_btn01;
      ImageView inspirationBtn01 = rootView.findViewById(id);
      if (inspirationBtn01 == null) {
        break missingId;
      }

      id = R.id.inspiration_btn02;
      ImageView inspirationBtn02 = rootView.findViewById(id);
      if (inspirationBtn02 == null) {
        break missingId;
      }

      id = R.id.inspiration_indicator;
      MagicIndicator inspirationIndicator = rootView.findViewById(id);
      if (inspirationIndicator == null) {
        break missingId;
      }

      id = R.id.inspiration_vp;
      ViewPager inspirationVp = rootView.findViewById(id);
      if (inspirationVp == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root view fails
      // here with a ClassCastException.
      return new FragmentInspirationBinding((CoordinatorLayout) rootView, homeToolbar,
          inspirationBanner, inspirationBtn00, inspirationBtn01, inspirationBtn02,
          inspirationIndicator, inspirationVp);
    }
    // Reached only through a break, with id holding the first lookup that came back null. For
    // example, if both the banner and the pager are missing, only the banner's id is named in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
