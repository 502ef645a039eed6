/*
 * Collects the views of the fragment_vip_center_refueling_bag layout into one object whose final
 * fields hold each view, so fragment code can use them without repeated lookups. The inflate
 * overloads build the layout from its resource and pass the root to bind. bind searches the
 * hierarchy for all twelve ids in field order and throws on the first one it cannot find.
 * Otherwise it builds the instance through the private constructor. The root must be a
 * ConstraintLayout, and one nested ConstraintLayout is exposed as a field as well.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class FragmentVipCenterRefuelingBagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View fakeMagicIndicator;

  @NonNull
  public final TextView imageFrequencyTipTv;

  @NonNull
  public final TextView imageFrequencyTv;

  @NonNull
  public final ImageView mAgreeIv;

  /**
   * Typed as GradientView, so the view with id m_pay_tv must be of that class; findViewById's
   * generic result is cast on assignment in bind, and any other class fails with a
   * ClassCastException.
   */
  @NonNull
  public final GradientView mPayTv;

  @NonNull
  public final TextView mResetTimeTv;

  @NonNull
  public final TextView mTipTv;

  @NonNull
  public final TextView membershipAgreementTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested ConstraintLayout, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout surplusRefuelingBagCl;

  @NonNull
  public final TextView videoTimeTipTv;

  @NonNull
  public final TextView videoTimeTv;

  private FragmentVipCenterRefuelingBagBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakeMagicIndicator, @NonNull TextView imageFrequencyTipTv,
      @NonNull TextView imageFrequencyTv, @NonNull ImageView mAgreeIv, @NonNull GradientView mPayTv,
      @NonNull TextView mResetTimeTv, @NonNull TextView mTipTv,
      @NonNull TextView membershipAgreementTv, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout surplusRefuelingBagCl, @NonNull TextView videoTimeTipTv,
      @NonNull TextView videoTimeTv) {
    this.rootView = rootView;
    this.fakeMagicIndicator = fakeMagicIndicator;
    this.imageFrequencyTipTv = imageFrequencyTipTv;
    this.imageFrequencyTv = imageFrequencyTv;
    this.mAgreeIv = mAgreeIv;
    this.mPayTv = mPayTv;
    this.mResetTimeTv = mResetTimeTv;
    this.mTipTv = mTipTv;
    this.membershipAgreementTv = membershipAgreementTv;
    this.recyclerView = recyclerView;
    this.surplusRefuelingBagCl = surplusRefuelingBagCl;
    this.videoTimeTipTv = videoTimeTipTv;
    this.videoTimeTv = videoTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipCenterRefuelingBagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller is responsible for placing the returned root, such as
    // returning it from a fragment's onCreateView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipCenterRefuelingBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from that parent while still returning the root itself; addView then attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_vip_center_refueling_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipCenterRefuelingBagBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still holds the id of the view that could
    // not be found.
    int id;
    // Breaking out of this block skips the return and falls through to the throw; for example, a
    // missing m_reset_time_tv leaves the first five views found, id at R.id.m_reset_time_tv, and
    // the last six ids unchecked.
    missingId: {
      id = R.id.fake_magic_indicator;
      View fakeMagicIndicator = rootView.findViewById(id);
      if (fakeMagicIndicator == null) {
        break missingId;
      }

      id = R.id.image_frequency_tip_tv;
      TextView imageFrequencyTipTv = rootView.findViewById(id);
      if (imageFrequencyTipTv == null) {
        break missingId;
      }

      id = R.id.image_frequency_tv;
      TextView imageFrequencyTv = rootView.findViewById(id);
      if (imageFrequencyTv == null) {
        break missingId;
      }

      id = R.id.m_agree_iv;
      ImageView mAgreeIv = rootView.findViewById(id);
      if (mAgreeIv == null) {
        break missingId;
      }

      id = R.id.m_pay_tv;
      GradientView mPayTv = rootView.findViewById(id);
      if (mPayTv == null) {
        break missingId;
      }

      id = R.id.m_reset_time_tv;
      TextView mResetTimeTv = rootView.findViewById(id);
      if (mResetTimeTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView mTipTv = rootView.findViewById(id);
      if (mTipTv == null) {
        break missingId;
      }

      id = R.id.membership_agreement_tv;
      TextView membershipAgreementTv = rootView.findViewById(id);
      if (membershipAgreementTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.surplus_refueling_bag_cl;
      ConstraintLayout surplusRefuelingBagCl = rootView.findViewById(id);
      if (surplusRefuelingBagCl == null) {
        break missingId;
      }

      id = R.id.video_time_tip_tv;
      TextView videoTimeTipTv = rootView.findViewById(id);
      if (videoTimeTipTv == null) {
        break missingId;
      }

      id = R.id.video_time_tv;
      TextView videoTimeTv = rootView.findViewById(id);
      if (videoTimeTv == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast assumes the view passed to bind is itself a
      // ConstraintLayout.
      return new FragmentVipCenterRefuelingBagBinding((ConstraintLayout) rootView, fakeMagicIndicator,
          imageFrequencyTipTv, imageFrequencyTv, mAgreeIv, mPayTv, mResetTimeTv, mTipTv,
          membershipAgreementTv, recyclerView, surplusRefuelingBagCl, videoTimeTipTv, videoTimeTv);
    }
    // Converts the id of the first missing view to its resource name for the message, and throws a
    // NullPointerException instead of returning a binding with an empty field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
