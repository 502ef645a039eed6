/*
 * Gives typed access to the views of the activity_use_history layout. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up each required child by id, then
 * either returns an instance holding all of them or throws, naming the first id it could not find.
 * Callers read the views through the public final fields and get the top container from getRoot.
 * Every field is set once in the private constructor, so an instance keeps pointing at the tree it
 * was bound to. The nested title bar is exposed as its own IncludeTitleBinding rather than as a
 * raw View.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private.
 */
public final class ActivityUseHistoryBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, kept under the ConstraintLayout type; getRoot
   * returns it as the ViewBinding root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consLayout;

  @NonNull
  public final MagicIndicator historyTab;

  @NonNull
  public final ViewPager historyPager;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  /**
   * Holds the binding built by IncludeTitleBinding.bind from the view found under R.id.rootview,
   * not that raw view itself.
   */
  @NonNull
  public final IncludeTitleBinding includeRoot;

  @NonNull
  public final TextView tvBuyFuel;

  @NonNull
  public final TextView tvFuelAiDraw;

  @NonNull
  public final TextView tvMouth;

  @NonNull
  public final TextView tvMouthAiDrawTime;

  @NonNull
  public final TextView tvMouthFuel;

  @NonNull
  public final TextView tvMouthTime;

  @NonNull
  public final TextView tvMouthTimeFuel;

  /**
   * Bound from the id R.id.tvSumToatal, so renaming the field or the id means keeping the other in
   * step.
   */
  @NonNull
  public final TextView tvSumTotal;

  @NonNull
  public final TextView tvTotal;

  private ActivityUseHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consLayout, @NonNull MagicIndicator historyTab,
      @NonNull ViewPager historyPager, @NonNull ImageView bgImage, @NonNull View lineOne,
      @NonNull View lineTwo, @NonNull IncludeTitleBinding includeRoot, @NonNull TextView tvBuyFuel,
      @NonNull TextView tvFuelAiDraw, @NonNull TextView tvMouth,
      @NonNull TextView tvMouthAiDrawTime, @NonNull TextView tvMouthFuel,
      @NonNull TextView tvMouthTime, @NonNull TextView tvMouthTimeFuel,
      @NonNull TextView tvSumTotal, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.consLayout = consLayout;
    this.historyTab = historyTab;
    this.historyPager = historyPager;
    this.bgImage = bgImage;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.includeRoot = includeRoot;
    this.tvBuyFuel = tvBuyFuel;
    this.tvFuelAiDraw = tvFuelAiDraw;
    this.tvMouth = tvMouth;
    this.tvMouthAiDrawTime = tvMouthAiDrawTime;
    this.tvMouthFuel = tvMouthFuel;
    this.tvMouthTime = tvMouthTime;
    this.tvMouthTimeFuel = tvMouthTimeFuel;
    this.tvSumTotal = tvSumTotal;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityUseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // here; the explicit addView below does the attaching, and bind runs on the same root either
    // way. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_use_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, since the constructor call casts it, and requires
   * every id below to resolve through findViewById, which searches the view and its descendants.
   */
  @NonNull
  public static ActivityUseHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    // The sixteen lookups run in this fixed order, so if both lineOne and tvTotal are absent the
    // error names lineOne; the first missing view stops the search before any later id is tried.
    missingId: {
      id = R.id.cons;
      ConstraintLayout consLayout = (ConstraintLayout) rootView.findViewById(id);
      if (consLayout == null) {
        break missingId;
      }

      id = R.id.historyTab;
      MagicIndicator historyTab = (MagicIndicator) rootView.findViewById(id);
      if (historyTab == null) {
        break missingId;
      }

      id = R.id.historyVp;
      ViewPager historyPager = (ViewPager) rootView.findViewById(id);
      if (historyPager == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView bgImage = (ImageView) rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.lineOne;
      View lineOne = rootView.findViewById(id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.lineTwo;
      View lineTwo = rootView.findViewById(id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.rootview;
      View includeRoot = rootView.findViewById(id);
      if (includeRoot == null) {
        break missingId;
      }
      // Runs only after the included container was found, so IncludeTitleBinding.bind never
      // receives null here.
      IncludeTitleBinding binding_includeRoot = IncludeTitleBinding.bind(includeRoot);

      id = R.id.tvBuyFuel;
      TextView tvBuyFuel = (TextView) rootView.findViewById(id);
      if (tvBuyFuel == null) {
        break missingId;
      }

      id = R.id.tvFuelAiDraw;
      TextView tvFuelAiDraw = (TextView) rootView.findViewById(id);
      if (tvFuelAiDraw == null) {
        break missingId;
      }

      id = R.id.tvMouth;
      TextView tvMouth = (TextView) rootView.findViewById(id);
      if (tvMouth == null) {
        break missingId;
      }

      id = R.id.tvMouthAiDrawTime;
      TextView tvMouthAiDrawTime = (TextView) rootView.findViewById(id);
      if (tvMouthAiDrawTime == null) {
        break missingId;
      }

      id = R.id.tvMouthFuel;
      TextView tvMouthFuel = (TextView) rootView.findViewById(id);
      if (tvMouthFuel == null) {
        break missingId;
      }

      id = R.id.tvMouthTime;
      TextView tvMouthTime = (TextView) rootView.findViewById(id);
      if (tvMouthTime == null) {
        break missingId;
      }

      id = R.id.tvMouthTimeFuel;
      TextView tvMouthTimeFuel = (TextView) rootView.findViewById(id);
      if (tvMouthTimeFuel == null) {
        break missingId;
      }

      id = R.id.tvSumToatal;
      TextView tvSumTotal = (TextView) rootView.findViewById(id);
      if (tvSumTotal == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = (TextView) rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast of rootView throws
      // ClassCastException if the root is another view type.
      return new ActivityUseHistoryBinding((ConstraintLayout) rootView, consLayout, historyTab,
          historyPager, bgImage, lineOne, lineTwo, binding_includeRoot, tvBuyFuel, tvFuelAiDraw,
          tvMouth, tvMouthAiDrawTime, tvMouthFuel, tvMouthTime, tvMouthTimeFuel, tvSumTotal,
          tvTotal);
    }
    // Turns the numeric id left by the failed lookup into its resource name. For example, a layout
    // lacking tvTotal gives a message ending in the package:id/tvTotal name, pointing at the
    // element to restore instead of producing a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
