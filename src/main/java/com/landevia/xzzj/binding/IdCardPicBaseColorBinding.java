/*
 * Holds the views of the activity_id_card_pic_base_color layout, whose root is a ConstraintLayout,
 * as final public fields filled once by a private constructor. inflate builds the view tree and
 * passes its root to bind, which looks up sixteen child views by ID in a fixed order. bind returns
 * a binding only when every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first ID not found, so code using the fields never sees a null view.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.baseutils.widget.CircleImageView;
import com.suke.widget.SwitchButton;

/**
 * Use the {@code IdCardPicBaseColorBinding.inflate(...)} factory method to create new instances
 * of this class.
 */
public final class IdCardPicBaseColorBinding implements ViewBinding {

  /**
   * The layout root; bind casts its argument to ConstraintLayout, so binding any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final FrameLayout flTitle;

  /**
   * A ConstraintLayout Group, found like the other children because it is itself a View.
   */
  @NonNull
  public final Group groupAddPicView;

  @NonNull
  public final CircleImageView ivBgColor;

  @NonNull
  public final ImageView ivLogoTip;

  @NonNull
  public final CircleImageView ivPicView;

  @NonNull
  public final LinearLayout llBgColor;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvBaseColor;

  @NonNull
  public final TextView tvAILogoTip;

  @NonNull
  public final TextView tvAddPic;

  /**
   * Bound from R.id.view; the field name does not match its ID, so search for R.id.view when
   * tracing it in the layout.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final View viewDashLine;

  @NonNull
  public final View viewPicBg;

  /**
   * Only bind calls this, after checking every argument is non-null, which is what makes the
   * NonNull annotations on the fields hold.
   */
  private IdCardPicBaseColorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRetry,
      @NonNull Button btnSubmit, @NonNull SwitchButton btnSwitch, @NonNull FrameLayout flTitle,
      @NonNull Group groupAddPicView, @NonNull CircleImageView ivBgColor,
      @NonNull ImageView ivLogoTip, @NonNull CircleImageView ivPicView,
      @NonNull LinearLayout llBgColor, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView rvBaseColor, @NonNull TextView tvAILogoTip, @NonNull TextView tvAddPic,
      @NonNull RelativeLayout viewContainer, @NonNull View viewDashLine, @NonNull View viewPicBg) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.btnSubmit = btnSubmit;
    this.btnSwitch = btnSwitch;
    this.flTitle = flTitle;
    this.groupAddPicView = groupAddPicView;
    this.ivBgColor = ivBgColor;
    this.ivLogoTip = ivLogoTip;
    this.ivPicView = ivPicView;
    this.llBgColor = llBgColor;
    this.llBottom = llBottom;
    this.rvBaseColor = rvBaseColor;
    this.tvAILogoTip = tvAILogoTip;
    this.tvAddPic = tvAddPic;
    this.viewContainer = viewContainer;
    this.viewDashLine = viewDashLine;
    this.viewPicBg = viewPicBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdCardPicBaseColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, and the returned root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdCardPicBaseColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root instead of parent; parent
    // still supplies layout params, and the separate addView attaches it. Passing attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_id_card_pic_base_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdCardPicBaseColorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is set before every lookup, so a break leaves it at the view that was missing. For
    // example, if btnRetry through ivLogoTip are found but ivPicView is not, the break fires with
    // id equal to R.id.ivPicView and the later views are never looked up.
    missingId: {
      id = R.id.btnRetry;
      // findViewById searches rootView and its descendants and casts the result to the declared
      // type, so a view of the wrong class at this ID throws ClassCastException rather than being
      // reported as missing.
      Button btnRetry = rootView.findViewById(R.id.btnRetry);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(R.id.btnSubmit);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSwitch;
      SwitchButton btnSwitch = rootView.findViewById(R.id.btnSwitch);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = rootView.findViewById(R.id.flTitle);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.groupAddPicView;
      Group groupAddPicView = rootView.findViewById(R.id.groupAddPicView);
      if (groupAddPicView == null) {
        break missingId;
      }

      id = R.id.ivBgColor;
      CircleImageView ivBgColor = rootView.findViewById(R.id.ivBgColor);
      if (ivBgColor == null) {
        break missingId;
      }

      id = R.id.ivLogoTip;
      ImageView ivLogoTip = rootView.findViewById(R.id.ivLogoTip);
      if (ivLogoTip == null) {
        break missingId;
      }

      id = R.id.ivPicView;
      CircleImageView ivPicView = rootView.findViewById(R.id.ivPicView);
      if (ivPicView == null) {
        break missingId;
      }

      id = R.id.llBgColor;
      LinearLayout llBgColor = rootView.findViewById(R.id.llBgColor);
      if (llBgColor == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(R.id.llBottom);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rvBaseColor;
      RecyclerView rvBaseColor = rootView.findViewById(R.id.rvBaseColor);
      if (rvBaseColor == null) {
        break missingId;
      }

      id = R.id.tvAILogoTip;
      TextView tvAILogoTip = rootView.findViewById(R.id.tvAILogoTip);
      if (tvAILogoTip == null) {
        break missingId;
      }

      id = R.id.tvAddPic;
      TextView tvAddPic = rootView.findViewById(R.id.tvAddPic);
      if (tvAddPic == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout viewContainer = rootView.findViewById(R.id.view);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.viewDashLine;
      View viewDashLine = rootView.findViewById(R.id.viewDashLine);
      if (viewDashLine == null) {
        break missingId;
      }

      id = R.id.viewPicBg;
      View viewPicBg = rootView.findViewById(R.id.viewPicBg);
      if (viewPicBg == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null.
      return new IdCardPicBaseColorBinding((ConstraintLayout) rootView, btnRetry, btnSubmit,
          btnSwitch, flTitle, groupAddPicView, ivBgColor, ivLogoTip, ivPicView, llBgColor,
          llBottom, rvBaseColor, tvAILogoTip, tvAddPic, viewContainer, viewDashLine, viewPicBg);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message names
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
