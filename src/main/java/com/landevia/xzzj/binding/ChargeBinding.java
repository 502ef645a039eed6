/*
 * Holds typed references to the views of the activity_charge2 layout: a nested title binding, a
 * banner image, a ViewPager and a MagicIndicator. Callers either inflate the layout with one of
 * the inflate overloads or pass an existing root to bind, and both paths end in bind. bind looks
 * up each view by id in a fixed order and builds the object only when all four are found. If one
 * is absent, it throws a NullPointerException that names the first missing id.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ChargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding made from the view found under charge_title, so the title's own
   * children are reached through this object.
   */
  @NonNull
  public final ChargeTitleBinding chargeTitle;

  @NonNull
  public final ImageView chargeTopBanner;

  @NonNull
  public final ViewPager chargeViewPager;

  @NonNull
  public final MagicIndicator magicIndicator;

  private ChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChargeTitleBinding chargeTitle, @NonNull ImageView chargeTopBanner,
      @NonNull ViewPager chargeViewPager, @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.chargeTitle = chargeTitle;
    this.chargeTopBanner = chargeTopBanner;
    this.chargeViewPager = chargeViewPager;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below means attaching happens only when the caller asks.
    // The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_charge2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor and leaves
    // id holding the missing view's id. For example, if charge_top_banner is absent, the message
    // is built from R.id.charge_top_banner.
    missingId: {
      id = R.id.charge_title;
      View chargeTitle = rootView.findViewById(id);
      if (chargeTitle == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root view is found, before the remaining ids
      // are checked.
      ChargeTitleBinding binding_chargeTitle = ChargeTitleBinding.bind(chargeTitle);

      id = R.id.charge_top_banner;
      ImageView chargeTopBanner = rootView.findViewById(id);
      if (chargeTopBanner == null) {
        break missingId;
      }

      id = R.id.charge_view_pager;
      ViewPager chargeViewPager = rootView.findViewById(id);
      if (chargeViewPager == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChargeBinding((ConstraintLayout) rootView, binding_chargeTitle, chargeTopBanner,
          chargeViewPager, magicIndicator);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
