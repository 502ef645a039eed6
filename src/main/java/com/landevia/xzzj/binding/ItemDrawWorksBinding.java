/*
 * Inflates or wraps another ConstraintLayout-rooted layout and finds five views in it: two
 * ImageViews, two TextViews and a RoundImageView. The inflate overloads hand the new root to bind,
 * which checks the views in a fixed order and stops at the first one missing.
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

import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public final class ItemDrawWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RoundImageView headImage;

  @NonNull
  public final TextView headStateText;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView timeText;

  private ItemDrawWorksBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull RoundImageView headImage, @NonNull TextView headStateText,
      @NonNull ImageView moreImage, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.headImage = headImage;
    this.headStateText = headStateText;
    this.moreImage = moreImage;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, so the view passed to bind
    // is always the inflated root, never the parent.
    View root = inflater.inflate(R.layout.item_draw_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawWorksBinding bind(@NonNull View rootView) {
    int id;
    // The break skips the return and falls through to the exception, with id still holding the ID
    // that failed. If m_head_state_tv is absent, the first two views are found and the third check
    // breaks, so the message reports m_head_state_tv.
    missingId: {
      id = R.id.m_bg_iv;
      ImageView bgImage = (ImageView) rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      // A view under m_head_iv that is not a RoundImageView throws ClassCastException here rather
      // than reaching the null check.
      RoundImageView headImage = (RoundImageView) rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.m_head_state_tv;
      TextView headStateText = (TextView) rootView.findViewById(id);
      if (headStateText == null) {
        break missingId;
      }

      id = R.id.m_more_iv;
      ImageView moreImage = (ImageView) rootView.findViewById(id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new ItemDrawWorksBinding((ConstraintLayout) rootView, bgImage, headImage,
          headStateText, moreImage, timeText);
    }
    // getResourceName gives the full package:type/entry name, so the exception shows exactly which
    // layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
