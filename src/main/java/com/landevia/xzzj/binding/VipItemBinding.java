/*
 * Binds the adapter_vip layout, a LinearLayout root holding an inner LinearLayout, five TextViews
 * and a member tag image. Callers inflate the layout or bind an existing root, and both paths end
 * in bind. bind looks up the seven views in a fixed order, from layout through member_tag, and
 * builds the object only when every one is found. Otherwise it throws a NullPointerException
 * naming the first id that failed, so later ids are never checked.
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
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class VipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the layout id under the root; getRoot returns the root separately.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView mOldPriceTv;

  @NonNull
  public final TextView mPriceTv;

  @NonNull
  public final TextView mTimeTv;

  @NonNull
  public final TextView mTipTv;

  @NonNull
  public final TextView mUnitTv;

  @NonNull
  public final ImageView memberTag;

  private VipItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView mOldPriceTv, @NonNull TextView mPriceTv, @NonNull TextView mTimeTv,
      @NonNull TextView mTipTv, @NonNull TextView mUnitTv, @NonNull ImageView memberTag) {
    this.rootView = rootView;
    this.layout = layout;
    this.mOldPriceTv = mOldPriceTv;
    this.mPriceTv = mPriceTv;
    this.mTimeTv = mTimeTv;
    this.mTipTv = mTipTv;
    this.mUnitTv = mUnitTv;
    this.memberTag = memberTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root the parent's layout params
    // without attaching it. addView below does that only on request.
    View root = inflater.inflate(R.layout.adapter_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipItemBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Every null check breaks out here with id still set to the failed lookup. For example, if
    // m_tip_tv is absent, m_time_tv was already found and the message names m_tip_tv.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.m_old_price_tv;
      TextView mOldPriceTv = rootView.findViewById(id);
      if (mOldPriceTv == null) {
        break missingId;
      }

      id = R.id.m_price_tv;
      TextView mPriceTv = rootView.findViewById(id);
      if (mPriceTv == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView mTimeTv = rootView.findViewById(id);
      if (mTimeTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView mTipTv = rootView.findViewById(id);
      if (mTipTv == null) {
        break missingId;
      }

      id = R.id.m_unit_tv;
      TextView mUnitTv = rootView.findViewById(id);
      if (mUnitTv == null) {
        break missingId;
      }

      id = R.id.member_tag;
      ImageView memberTag = rootView.findViewById(id);
      if (memberTag == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be the LinearLayout root; any other type
      // throws ClassCastException.
      return new VipItemBinding((LinearLayout) rootView, layout, mOldPriceTv, mPriceTv, mTimeTv,
          mTipTv, mUnitTv, memberTag);
    }
    // This line is reached only through a break. getResourceName gives the package:type/name form
    // of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
