/*
 * Gives typed access to the views of the activity_video_time layout by the same path: inflate
 * builds the tree and passes its root to bind. bind resolves eight required children by id and
 * throws on the first one that is absent. The title bar comes back as an IncludeTitleBinding, and
 * the sliding tab strip and ViewPager are exposed as plain fields.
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
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.xzzj.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * all fields are final and set once.
 */
public final class ActivityVideoTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fuelBagName;

  @NonNull
  public final TextView fuelBagTime;

  @NonNull
  public final TextView giftNameTv;

  @NonNull
  public final TextView giftTimeTv;

  /**
   * Holds the binding of the included title bar, not the raw view found under R.id.include_title.
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final SlidingTabLayout mSlideTab;

  @NonNull
  public final TextView totalRemainTime;

  @NonNull
  public final ViewPager viewpager;

  private ActivityVideoTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fuelBagName, @NonNull TextView fuelBagTime, @NonNull TextView giftNameTv,
      @NonNull TextView giftTimeTv, @NonNull IncludeTitleBinding includeTitle,
      @NonNull SlidingTabLayout mSlideTab, @NonNull TextView totalRemainTime,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.fuelBagName = fuelBagName;
    this.fuelBagTime = fuelBagTime;
    this.giftNameTv = giftNameTv;
    this.giftTimeTv = giftTimeTv;
    this.includeTitle = includeTitle;
    this.mSlideTab = mSlideTab;
    this.totalRemainTime = totalRemainTime;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. addView does so only when asked, which needs a
    // non-null parent, and bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.activity_video_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTimeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    // Lookups follow this order, so with several views absent the error names the earliest, for
    // example gift_name_tv before viewpager.
    missingId: {
      id = R.id.fuel_bag_name;
      TextView fuelBagName = (TextView) rootView.findViewById(id);
      if (fuelBagName == null) {
        break missingId;
      }

      id = R.id.fuel_bag_time;
      TextView fuelBagTime = (TextView) rootView.findViewById(id);
      if (fuelBagTime == null) {
        break missingId;
      }

      id = R.id.gift_name_tv;
      TextView giftNameTv = (TextView) rootView.findViewById(id);
      if (giftNameTv == null) {
        break missingId;
      }

      id = R.id.gift_time_tv;
      TextView giftTimeTv = (TextView) rootView.findViewById(id);
      if (giftTimeTv == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Runs only after the included container was found, so the title binding never starts from
      // null.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.m_slide_tab;
      SlidingTabLayout mSlideTab = (SlidingTabLayout) rootView.findViewById(id);
      if (mSlideTab == null) {
        break missingId;
      }

      id = R.id.total_remain_time;
      TextView totalRemainTime = (TextView) rootView.findViewById(id);
      if (totalRemainTime == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all eight lookups passed; rootView must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ActivityVideoTimeBinding((ConstraintLayout) rootView, fuelBagName, fuelBagTime,
          giftNameTv, giftTimeTv, binding_includeTitle, mSlideTab, totalRemainTime, viewpager);
    }
    // Resolves the stored id to its resource name, so the NullPointerException message says which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
