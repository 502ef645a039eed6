/*
 * Binds the children of the activity_charge layout to typed final fields, so callers reach them
 * without repeating lookups. A caller either uses one of the inflate overloads, which inflate the
 * layout and pass the result to bind, or hands an existing root view straight to bind. bind looks
 * up each required child by resource ID in a fixed order. It builds the binding only when every
 * child is found; otherwise it throws a NullPointerException naming the first absent ID. The
 * layout's top element must be a LinearLayout, because bind casts the root to that type and
 * getRoot returns it as one.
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
 * Implements the ViewBinding contract, whose getRoot hands the top view to callers, for example to
 * pass to setContentView or to add to a container.
 */
public final class ActivityChargeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the given root to LinearLayout, so a
   * layout topped by another view type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the three fakeComment groups pairs a ConstraintLayout with a head ImageView and a name
   * TextView; bind finds all nine from the shared root, not from inside their own container.
   */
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

  @NonNull
  public final ImageView mChoiceIv;

  @NonNull
  public final TextView mCouponNameTv;

  @NonNull
  public final TextView mCouponPriceTv;

  /**
   * Typed as a CountdownView, not a TextView; the element with this ID in the layout must be one,
   * or the cast in bind throws.
   */
  @NonNull
  public final CountdownView mCouponTimeTv;

  @NonNull
  public final LinearLayout mGetCouponLl;

  @NonNull
  public final GradientView mPayTv;

  @NonNull
  public final TextView mSubscribeTipTv;

  @NonNull
  public final TextView mTipTv;

  @NonNull
  public final GridViewForScrollView mTypeGv;

  @NonNull
  public final GridViewForScrollView mVipGv;

  @NonNull
  public final TextView mXieyiTv;

  /**
   * Private, so instances come only from bind, which passes an argument here only after its lookup
   * returned non-null.
   */
  private ActivityChargeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout fakeComment0, @NonNull ImageView fakeComment0Head,
      @NonNull TextView fakeComment0Name, @NonNull ConstraintLayout fakeComment1,
      @NonNull ImageView fakeComment1Head, @NonNull TextView fakeComment1Name,
      @NonNull ConstraintLayout fakeComment2, @NonNull ImageView fakeComment2Head,
      @NonNull TextView fakeComment2Name, @NonNull ImageView mChoiceIv,
      @NonNull TextView mCouponNameTv, @NonNull TextView mCouponPriceTv,
      @NonNull CountdownView mCouponTimeTv, @NonNull LinearLayout mGetCouponLl,
      @NonNull GradientView mPayTv, @NonNull TextView mSubscribeTipTv, @NonNull TextView mTipTv,
      @NonNull GridViewForScrollView mTypeGv, @NonNull GridViewForScrollView mVipGv,
      @NonNull TextView mXieyiTv) {
    this.rootView = rootView;
    this.fakeComment0 = fakeComment0;
    this.fakeComment0Head = fakeComment0Head;
    this.fakeComment0Name = fakeComment0Name;
    this.fakeComment1 = fakeComment1;
    this.fakeComment1Head = fakeComment1Head;
    this.fakeComment1Name = fakeComment1Name;
    this.fakeComment2 = fakeComment2;
    this.fakeComment2Head = fakeComment2Head;
    this.fakeComment2Name = fakeComment2Name;
    this.mChoiceIv = mChoiceIv;
    this.mCouponNameTv = mCouponNameTv;
    this.mCouponPriceTv = mCouponPriceTv;
    this.mCouponTimeTv = mCouponTimeTv;
    this.mGetCouponLl = mGetCouponLl;
    this.mPayTv = mPayTv;
    this.mSubscribeTipTv = mSubscribeTipTv;
    this.mTipTv = mTipTv;
    this.mTypeGv = mTypeGv;
    this.mVipGv = mVipGv;
    this.mXieyiTv = mXieyiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand afterwards, so root is always the layout's own top view;
    // with true, LayoutInflater would return the parent instead, and bind would search the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_charge, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the exception can name exactly
    // the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block, past the return, to the throw below.
    // Lookup order decides which ID is reported: if both m_pay_tv and m_tip_tv are absent,
    // m_pay_tv is named because it is checked first.
    missingId: {
      id = R.id.fake_comment_0;
      // Each cast trusts the layout; a view with this ID but of another class throws
      // ClassCastException rather than taking the missing-ID path.
      ConstraintLayout fakeComment0 = (ConstraintLayout) rootView.findViewById(id);
      if (fakeComment0 == null) {
        break missingId;
      }

      id = R.id.fake_comment_0_head;
      ImageView fakeComment0Head = (ImageView) rootView.findViewById(id);
      if (fakeComment0Head == null) {
        break missingId;
      }

      id = R.id.fake_comment_0_name;
      TextView fakeComment0Name = (TextView) rootView.findViewById(id);
      if (fakeComment0Name == null) {
        break missingId;
      }

      id = R.id.fake_comment_1;
      ConstraintLayout fakeComment1 = (ConstraintLayout) rootView.findViewById(id);
      if (fakeComment1 == null) {
        break missingId;
      }

      id = R.id.fake_comment_1_head;
      ImageView fakeComment1Head = (ImageView) rootView.findViewById(id);
      if (fakeComment1Head == null) {
        break missingId;
      }

      id = R.id.fake_comment_1_name;
      TextView fakeComment1Name = (TextView) rootView.findViewById(id);
      if (fakeComment1Name == null) {
        break missingId;
      }

      id = R.id.fake_comment_2;
      ConstraintLayout fakeComment2 = (ConstraintLayout) rootView.findViewById(id);
      if (fakeComment2 == null) {
        break missingId;
      }

      id = R.id.fake_comment_2_head;
      ImageView fakeComment2Head = (ImageView) rootView.findViewById(id);
      if (fakeComment2Head == null) {
        break missingId;
      }

      id = R.id.fake_comment_2_name;
      TextView fakeComment2Name = (TextView) rootView.findViewById(id);
      if (fakeComment2Name == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView mChoiceIv = (ImageView) rootView.findViewById(id);
      if (mChoiceIv == null) {
        break missingId;
      }

      id = R.id.m_coupon_name_tv;
      TextView mCouponNameTv = (TextView) rootView.findViewById(id);
      if (mCouponNameTv == null) {
        break missingId;
      }

      id = R.id.m_coupon_price_tv;
      TextView mCouponPriceTv = (TextView) rootView.findViewById(id);
      if (mCouponPriceTv == null) {
        break missingId;
      }

      id = R.id.m_coupon_time_tv;
      CountdownView mCouponTimeTv = (CountdownView) rootView.findViewById(id);
      if (mCouponTimeTv == null) {
        break missingId;
      }

      id = R.id.m_get_coupon_ll;
      LinearLayout mGetCouponLl = (LinearLayout) rootView.findViewById(id);
      if (mGetCouponLl == null) {
        break missingId;
      }

      id = R.id.m_pay_tv;
      GradientView mPayTv = (GradientView) rootView.findViewById(id);
      if (mPayTv == null) {
        break missingId;
      }

      id = R.id.m_subscribe_tip_tv;
      TextView mSubscribeTipTv = (TextView) rootView.findViewById(id);
      if (mSubscribeTipTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView mTipTv = (TextView) rootView.findViewById(id);
      if (mTipTv == null) {
        break missingId;
      }

      id = R.id.m_type_gv;
      GridViewForScrollView mTypeGv = (GridViewForScrollView) rootView.findViewById(id);
      if (mTypeGv == null) {
        break missingId;
      }

      id = R.id.m_vip_gv;
      GridViewForScrollView mVipGv = (GridViewForScrollView) rootView.findViewById(id);
      if (mVipGv == null) {
        break missingId;
      }

      id = R.id.m_xieyi_tv;
      TextView mXieyiTv = (TextView) rootView.findViewById(id);
      if (mXieyiTv == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, so every field of the new binding
      // is set.
      return new ActivityChargeBinding((LinearLayout) rootView, fakeComment0, fakeComment0Head,
          fakeComment0Name, fakeComment1, fakeComment1Head, fakeComment1Name, fakeComment2,
          fakeComment2Head, fakeComment2Name, mChoiceIv, mCouponNameTv, mCouponPriceTv,
          mCouponTimeTv, mGetCouponLl, mPayTv, mSubscribeTipTv, mTipTv, mTypeGv, mVipGv, mXieyiTv);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
