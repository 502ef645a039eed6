/*
 * Binds the activity_id_card_main layout: a ConstraintLayout root with a back ImageView, a nested
 * ConstraintLayout, a ViewPager, a MagicIndicator and a TextView. inflate creates the view tree
 * from the layout resource and hands it to bind, and bind can also be called directly on a view
 * already built from that layout. bind resolves the five children by ID in a fixed order and stops
 * at the first one that is absent, so a returned instance has every field non-null.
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

public final class IdCardMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout idCardTitle;

  @NonNull
  public final ViewPager idCardViewPager;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView rightIv;

  private IdCardMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout idCardTitle, @NonNull ViewPager idCardViewPager,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView rightIv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.idCardTitle = idCardTitle;
    this.idCardViewPager = idCardViewPager;
    this.magicIndicator = magicIndicator;
    this.rightIv = rightIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdCardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params for the root; attaching
    // happens separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_id_card_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdCardMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it identifies exactly the missing
    // view. For example, if magic_indicator is absent, then btn_back, id_card_title and
    // id_card_view_pager were found and the message names magic_indicator.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.id_card_title;
      ConstraintLayout idCardTitle = rootView.findViewById(id);
      if (idCardTitle == null) {
        break missingId;
      }

      id = R.id.id_card_view_pager;
      ViewPager idCardViewPager = rootView.findViewById(id);
      if (idCardViewPager == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.right_iv;
      TextView rightIv = rootView.findViewById(id);
      if (rightIv == null) {
        break missingId;
      }

      return new IdCardMainBinding((ConstraintLayout) rootView, btnBack, idCardTitle,
          idCardViewPager, magicIndicator, rightIv);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
