/*
 * Wraps the fragment_vip_center layout in an object that holds one typed reference for each of its
 * 34 required views, plus the root ConstraintLayout. Callers can inflate the layout through either
 * inflate overload, and both end in bind, or they can pass a view they already inflated straight
 * to bind. bind looks up every view by id once, in a fixed order. It builds an instance only when
 * all of them are found, and otherwise throws with the name of the first id it could not find. The
 * fields never change after that, so later code reads views without repeating lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.R;

/**
 * The class is final and its only constructor is private, so every instance comes from bind and
 * every field refers to a view that was found.
 */
public final class VipCenterBinding implements ViewBinding {
  /**
   * This is the exact view handed to bind, cast to ConstraintLayout. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgVipCenter0;

  @NonNull
  public final ConstraintLayout bgVipCenter1;

  @NonNull
  public final ConstraintLayout bgVipCenter2;

  /**
   * Looked up under cdv_countdown_sd, so the field name does not match its id. mCouponTimeTv is
   * also a CountdownView even though its name ends in Tv.
   */
  @NonNull
  public final CountdownView countdownSd;

  @NonNull
  public final TextView equityTv;

  @NonNull
  public final ConstraintLayout fakeComment0;

  @NonNull
  public final ImageView fakeComment0Head;

  @NonNull
  public final TextView fakeComment0Name;

  @NonNull
  public final ConstraintLayout fakeComment1;

  @NonNull
  public final ImageView fakeComment1Head;

  @NonNull
  public final TextView fakeComment1Name;

  @NonNull
  public final ConstraintLayout fakeComment2;

  @NonNull
  public final ImageView fakeComment2Head;

  @NonNull
  public final TextView fakeComment2Name;

  /**
   * Typed only as View, so callers must cast to reach any subclass methods. subscribeTipsCircle is
   * typed the same way.
   */
  @NonNull
  public final View fakeMagicIndicator;

  @NonNull
  public final LinearLayout llCouponSd;

  @NonNull
  public final ImageView mChoiceIv;

  @NonNull
  public final LinearLayout mCouponLl;

  @NonNull
  public final TextView mCouponNameTv;

  @NonNull
  public final TextView mCouponPriceTv;

  @NonNull
  public final CountdownView mCouponTimeTv;

  @NonNull
  public final LinearLayout mGetCouponLl;

  /**
   * Declared as a GradientView, not a TextView, despite the Tv suffix. Text calls depend on what
   * GradientView offers.
   */
  @NonNull
  public final GradientView mPayTv;

  @NonNull
  public final LinearLayout mSubscribeTipLayout;

  @NonNull
  public final TextView mSubscribeTipTv;

  @NonNull
  public final TextView mTipTv;

  /**
   * mTypeGv and mVipGv are both GridViewForScrollView instances, found under m_type_gv and
   * m_vip_gv.
   */
  @NonNull
  public final GridViewForScrollView mTypeGv;

  @NonNull
  public final GridViewForScrollView mVipGv;

  @NonNull
  public final TextView mXieyiTv;

  @NonNull
  public final TextView memberChoice;

  @NonNull
  public final LinearLayout payLayout;

  @NonNull
  public final View subscribeTipsCircle;

  /**
   * Looked up under tv_discount_amount_sd; the field drops the tv_ prefix.
   */
  @NonNull
  public final TextView discountAmountSd;

  @NonNull
  public final TextView userReview;

  private VipCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgVipCenter0, @NonNull ConstraintLayout bgVipCenter1,
      @NonNull ConstraintLayout bgVipCenter2, @NonNull CountdownView countdownSd,
      @NonNull TextView equityTv,
      @NonNull ConstraintLayout fakeComment0, @NonNull ImageView fakeComment0Head,
      @NonNull TextView fakeComment0Name, @NonNull ConstraintLayout fakeComment1,
      @NonNull ImageView fakeComment1Head, @NonNull TextView fakeComment1Name,
      @NonNull ConstraintLayout fakeComment2, @NonNull ImageView fakeComment2Head,
      @NonNull TextView fakeComment2Name, @NonNull View fakeMagicIndicator,
      @NonNull LinearLayout llCouponSd, @NonNull ImageView mChoiceIv,
      @NonNull LinearLayout mCouponLl, @NonNull TextView mCouponNameTv,
      @NonNull TextView mCouponPriceTv, @NonNull CountdownView mCouponTimeTv,
      @NonNull LinearLayout mGetCouponLl, @NonNull GradientView mPayTv,
      @NonNull LinearLayout mSubscribeTipLayout, @NonNull TextView mSubscribeTipTv,
      @NonNull TextView mTipTv, @NonNull GridViewForScrollView mTypeGv,
      @NonNull GridViewForScrollView mVipGv, @NonNull TextView mXieyiTv,
      @NonNull TextView memberChoice, @NonNull LinearLayout payLayout,
      @NonNull View subscribeTipsCircle, @NonNull TextView discountAmountSd,
      @NonNull TextView userReview) {
    this.rootView = rootView;
    this.bgVipCenter0 = bgVipCenter0;
    this.bgVipCenter1 = bgVipCenter1;
    this.bgVipCenter2 = bgVipCenter2;
    this.countdownSd = countdownSd;
    this.equityTv = equityTv;
    this.fakeComment0 = fakeComment0;
    this.fakeComment0Head = fakeComment0Head;
    this.fakeComment0Name = fakeComment0Name;
    this.fakeComment1 = fakeComment1;
    this.fakeComment1Head = fakeComment1Head;
    this.fakeComment1Name = fakeComment1Name;
    this.fakeComment2 = fakeComment2;
    this.fakeComment2Head = fakeComment2Head;
    this.fakeComment2Name = fakeComment2Name;
    this.fakeMagicIndicator = fakeMagicIndicator;
    this.llCouponSd = llCouponSd;
    this.mChoiceIv = mChoiceIv;
    this.mCouponLl = mCouponLl;
    this.mCouponNameTv = mCouponNameTv;
    this.mCouponPriceTv = mCouponPriceTv;
    this.mCouponTimeTv = mCouponTimeTv;
    this.mGetCouponLl = mGetCouponLl;
    this.mPayTv = mPayTv;
    this.mSubscribeTipLayout = mSubscribeTipLayout;
    this.mSubscribeTipTv = mSubscribeTipTv;
    this.mTipTv = mTipTv;
    this.mTypeGv = mTypeGv;
    this.mVipGv = mVipGv;
    this.mXieyiTv = mXieyiTv;
    this.memberChoice = memberChoice;
    this.payLayout = payLayout;
    this.subscribeTipsCircle = subscribeTipsCircle;
    this.discountAmountSd = discountAmountSd;
    this.userReview = userReview;
  }

  /**
   * Returns the root given to bind. For the inflate overloads, that is the inflated layout root,
   * whether or not it was added to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is never attached, so the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static VipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater always returns the layout's own root; with true it
    // would return parent, and bind would then search the wrong tree. The parent is still used to
    // build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_vip_center, parent, false);
    // If attachToParent is true and parent is null, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs, so if a view is missing and bind throws, the root stays
    // in parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 34 ids. The root itself must be a ConstraintLayout,
   * or the cast in the return statement throws a ClassCastException, which happens only after
   * every lookup has succeeded.
   */
  @NonNull
  public static VipCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every break leaves this block with id still set to the lookup that failed. A successful run
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Lookups run in alphabetical order of id name, and the first miss stops the scan. If both
      // m_pay_tv and user_review were absent, only m_pay_tv would be reported.
      id = R.id.bg_vip_center0;
      ConstraintLayout bgVipCenter0 = rootView.findViewById(id);
      if (bgVipCenter0 == null) {
        break missingId;
      }

      id = R.id.bg_vip_center1;
      ConstraintLayout bgVipCenter1 = rootView.findViewById(id);
      if (bgVipCenter1 == null) {
        break missingId;
      }

      id = R.id.bg_vip_center2;
      ConstraintLayout bgVipCenter2 = rootView.findViewById(id);
      if (bgVipCenter2 == null) {
        break missingId;
      }

      id = R.id.cdv_countdown_sd;
      CountdownView countdownSd = rootView.findViewById(id);
      if (countdownSd == null) {
        break missingId;
      }

      id = R.id.equity_tv;
      TextView equityTv = rootView.findViewById(id);
      if (equityTv == null) {
        break missingId;
      }

      id = R.id.fake_comment_0;
      ConstraintLayout fakeComment0 = rootView.findViewById(id);
      if (fakeComment0 == null) {
        break missingId;
      }

      id = R.id.fake_comment_0_head;
      ImageView fakeComment0Head = rootView.findViewById(id);
      if (fakeComment0Head == null) {
        break missingId;
      }

      id = R.id.fake_comment_0_name;
      TextView fakeComment0Name = rootView.findViewById(id);
      if (fakeComment0Name == null) {
        break missingId;
      }

      id = R.id.fake_comment_1;
      ConstraintLayout fakeComment1 = rootView.findViewById(id);
      if (fakeComment1 == null) {
        break missingId;
      }

      id = R.id.fake_comment_1_head;
      ImageView fakeComment1Head = rootView.findViewById(id);
      if (fakeComment1Head == null) {
        break missingId;
      }

      id = R.id.fake_comment_1_name;
      TextView fakeComment1Name = rootView.findViewById(id);
      if (fakeComment1Name == null) {
        break missingId;
      }

      id = R.id.fake_comment_2;
      ConstraintLayout fakeComment2 = rootView.findViewById(id);
      if (fakeComment2 == null) {
        break missingId;
      }

      id = R.id.fake_comment_2_head;
      ImageView fakeComment2Head = rootView.findViewById(id);
      if (fakeComment2Head == null) {
        break missingId;
      }

      id = R.id.fake_comment_2_name;
      TextView fakeComment2Name = rootView.findViewById(id);
      if (fakeComment2Name == null) {
        break missingId;
      }

      // Looking up the plain View type means any kind of view with this id passes the check.
      id = R.id.fake_magic_indicator;
      View fakeMagicIndicator = rootView.findViewById(id);
      if (fakeMagicIndicator == null) {
        break missingId;
      }

      id = R.id.ll_coupon_sd;
      LinearLayout llCouponSd = rootView.findViewById(id);
      if (llCouponSd == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView mChoiceIv = rootView.findViewById(id);
      if (mChoiceIv == null) {
        break missingId;
      }

      id = R.id.m_coupon_ll;
      LinearLayout mCouponLl = rootView.findViewById(id);
      if (mCouponLl == null) {
        break missingId;
      }

      id = R.id.m_coupon_name_tv;
      TextView mCouponNameTv = rootView.findViewById(id);
      if (mCouponNameTv == null) {
        break missingId;
      }

      id = R.id.m_coupon_price_tv;
      TextView mCouponPriceTv = rootView.findViewById(id);
      if (mCouponPriceTv == null) {
        break missingId;
      }

      id = R.id.m_coupon_time_tv;
      CountdownView mCouponTimeTv = rootView.findViewById(id);
      if (mCouponTimeTv == null) {
        break missingId;
      }

      id = R.id.m_get_coupon_ll;
      LinearLayout mGetCouponLl = rootView.findViewById(id);
      if (mGetCouponLl == null) {
        break missingId;
      }

      id = R.id.m_pay_tv;
      // findViewById infers GradientView from the assignment. A view of another type under this id
      // throws a ClassCastException here instead of yielding null, so only an absent id reaches
      // the break.
      GradientView mPayTv = rootView.findViewById(id);
      if (mPayTv == null) {
        break missingId;
      }

      id = R.id.m_subscribe_tip_layout;
      LinearLayout mSubscribeTipLayout = rootView.findViewById(id);
      if (mSubscribeTipLayout == null) {
        break missingId;
      }

      id = R.id.m_subscribe_tip_tv;
      TextView mSubscribeTipTv = rootView.findViewById(id);
      if (mSubscribeTipTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView mTipTv = rootView.findViewById(id);
      if (mTipTv == null) {
        break missingId;
      }

      id = R.id.m_type_gv;
      GridViewForScrollView mTypeGv = rootView.findViewById(id);
      if (mTypeGv == null) {
        break missingId;
      }

      id = R.id.m_vip_gv;
      GridViewForScrollView mVipGv = rootView.findViewById(id);
      if (mVipGv == null) {
        break missingId;
      }

      id = R.id.m_xieyi_tv;
      TextView mXieyiTv = rootView.findViewById(id);
      if (mXieyiTv == null) {
        break missingId;
      }

      id = R.id.member_choice;
      TextView memberChoice = rootView.findViewById(id);
      if (memberChoice == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      LinearLayout payLayout = rootView.findViewById(id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_tips_circle;
      View subscribeTipsCircle = rootView.findViewById(id);
      if (subscribeTipsCircle == null) {
        break missingId;
      }

      id = R.id.tv_discount_amount_sd;
      TextView discountAmountSd = rootView.findViewById(id);
      if (discountAmountSd == null) {
        break missingId;
      }

      id = R.id.user_review;
      TextView userReview = rootView.findViewById(id);
      if (userReview == null) {
        break missingId;
      }

      // The cast is the only check made on the root's own type. Argument order must match the
      // constructor's parameter list exactly.
      return new VipCenterBinding((ConstraintLayout) rootView, bgVipCenter0, bgVipCenter1,
          bgVipCenter2, countdownSd, equityTv, fakeComment0, fakeComment0Head,
          fakeComment0Name, fakeComment1, fakeComment1Head, fakeComment1Name, fakeComment2,
          fakeComment2Head, fakeComment2Name, fakeMagicIndicator, llCouponSd, mChoiceIv, mCouponLl,
          mCouponNameTv, mCouponPriceTv, mCouponTimeTv, mGetCouponLl, mPayTv, mSubscribeTipLayout,
          mSubscribeTipTv, mTipTv, mTypeGv, mVipGv, mXieyiTv, memberChoice, payLayout,
          subscribeTipsCircle, discountAmountSd, userReview);
    }
    // getResourceName gives the full name in package:type/entry form. For the example above, this
    // ends in id/m_pay_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown rather than returned as null, so callers of bind or inflate never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
