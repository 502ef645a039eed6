/*
 * Gives typed, non-null access to the fifteen child views of a layout whose root is a ScrollView:
 * four ImageViews, five TextViews, two LinearLayouts, one CircleImageView and three
 * GridViewForScrollView instances. Both inflate overloads funnel into bind, which resolves each
 * child ID in a fixed order. It then either builds the binding with all of them or throws, naming
 * the first one that was not found. Every field is final and set only by the private constructor,
 * so any instance that exists holds all fifteen views.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.baseutils.widget.GridViewForScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.landevia.xzzj.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView bgMineIv;

  /**
   * Looked up under R.id.m_ban_iv and typed as a TextView, so TextView setters apply to it despite
   * the field's name.
   */
  @NonNull
  public final TextView banIv;

  @NonNull
  public final ImageView chargeIv;

  @NonNull
  public final CircleImageView mHeadIv;

  @NonNull
  public final TextView mNameTv;

  @NonNull
  public final GridViewForScrollView mOption2Gv;

  @NonNull
  public final GridViewForScrollView mOptionGv;

  @NonNull
  public final ImageView mPcIv;

  @NonNull
  public final LinearLayout mRootLl;

  @NonNull
  public final ImageView mScanIv;

  @NonNull
  public final GridViewForScrollView mTypeGv;

  @NonNull
  public final LinearLayout mUserinfoLl;

  @NonNull
  public final TextView mUserinfoTv;

  @NonNull
  public final TextView mViptimeTv;

  @NonNull
  public final TextView refreshVipTv;

  /**
   * Several parameters share a type, such as the three GridViewForScrollView and five TextView
   * arguments, so the compiler cannot catch two swapped arguments. bind passes them in exactly
   * this declared order.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull ImageView bgMineIv,
      @NonNull TextView banIv, @NonNull ImageView chargeIv, @NonNull CircleImageView mHeadIv,
      @NonNull TextView mNameTv, @NonNull GridViewForScrollView mOption2Gv,
      @NonNull GridViewForScrollView mOptionGv, @NonNull ImageView mPcIv,
      @NonNull LinearLayout mRootLl, @NonNull ImageView mScanIv,
      @NonNull GridViewForScrollView mTypeGv, @NonNull LinearLayout mUserinfoLl,
      @NonNull TextView mUserinfoTv, @NonNull TextView mViptimeTv, @NonNull TextView refreshVipTv) {
    this.rootView = rootView;
    this.bgMineIv = bgMineIv;
    this.banIv = banIv;
    this.chargeIv = chargeIv;
    this.mHeadIv = mHeadIv;
    this.mNameTv = mNameTv;
    this.mOption2Gv = mOption2Gv;
    this.mOptionGv = mOptionGv;
    this.mPcIv = mPcIv;
    this.mRootLl = mRootLl;
    this.mScanIv = mScanIv;
    this.mTypeGv = mTypeGv;
    this.mUserinfoLl = mUserinfoLl;
    this.mUserinfoTv = mUserinfoTv;
    this.mViptimeTv = mViptimeTv;
    this.refreshVipTv = refreshVipTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes in the XML are not turned into params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so layout params can be resolved; attachment is left to the addView
    // below, so root is always the ScrollView and never the parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. If both bg_mine_iv and m_name_tv
      // were missing, the exception would name only bg_mine_iv.
      id = R.id.bg_mine_iv;
      ImageView bgMineIv = rootView.findViewById(id);
      if (bgMineIv == null) {
        break missingId;
      }

      id = R.id.m_ban_iv;
      TextView banIv = rootView.findViewById(id);
      if (banIv == null) {
        break missingId;
      }

      id = R.id.m_charge_iv;
      ImageView chargeIv = rootView.findViewById(id);
      if (chargeIv == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      // findViewById is generic, so its result is cast to CircleImageView on assignment. A view of
      // an unrelated class under this ID throws ClassCastException here instead of yielding null.
      CircleImageView mHeadIv = rootView.findViewById(id);
      if (mHeadIv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView mNameTv = rootView.findViewById(id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.m_option2_gv;
      GridViewForScrollView mOption2Gv = rootView.findViewById(id);
      if (mOption2Gv == null) {
        break missingId;
      }

      id = R.id.m_option_gv;
      GridViewForScrollView mOptionGv = rootView.findViewById(id);
      if (mOptionGv == null) {
        break missingId;
      }

      id = R.id.m_pc_iv;
      ImageView mPcIv = rootView.findViewById(id);
      if (mPcIv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout mRootLl = rootView.findViewById(id);
      if (mRootLl == null) {
        break missingId;
      }

      id = R.id.m_scan_iv;
      ImageView mScanIv = rootView.findViewById(id);
      if (mScanIv == null) {
        break missingId;
      }

      id = R.id.m_type_gv;
      GridViewForScrollView mTypeGv = rootView.findViewById(id);
      if (mTypeGv == null) {
        break missingId;
      }

      id = R.id.m_userinfo_ll;
      LinearLayout mUserinfoLl = rootView.findViewById(id);
      if (mUserinfoLl == null) {
        break missingId;
      }

      id = R.id.m_userinfo_tv;
      TextView mUserinfoTv = rootView.findViewById(id);
      if (mUserinfoTv == null) {
        break missingId;
      }

      id = R.id.m_viptime_tv;
      TextView mViptimeTv = rootView.findViewById(id);
      if (mViptimeTv == null) {
        break missingId;
      }

      id = R.id.refresh_vip_tv;
      TextView refreshVipTv = rootView.findViewById(id);
      if (refreshVipTv == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null. The root cast throws
      // ClassCastException if the inflated root is not a ScrollView.
      return new FragmentMineBinding((ScrollView) rootView, bgMineIv, banIv, chargeIv, mHeadIv,
          mNameTv, mOption2Gv, mOptionGv, mPcIv, mRootLl, mScanIv, mTypeGv, mUserinfoLl,
          mUserinfoTv, mViptimeTv, refreshVipTv);
    }
    // getResourceName returns the full package:type/entry form, so a missing m_viptime_tv yields a
    // message ending in id/m_viptime_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
