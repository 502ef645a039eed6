/*
 * Builds typed references to the eleven named views of one screen layout, from either a freshly
 * inflated layout or an already inflated root view. Both inflate overloads end in bind. bind looks
 * up each view by id in a fixed order, then either passes them all to the private constructor or
 * throws an exception naming the first id it could not find. The binding keeps no state beyond
 * these final references, so an instance stays valid only as long as the view tree it was built
 * from.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.baseutils.widget.CircleImageView;

public final class ActivityIdCardPicSizeBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Group addPicGroup;

  @NonNull
  public final CircleImageView picImage;

  @NonNull
  public final LinearLayout bgColorLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView sizeList;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final TextView addPicText;

  @NonNull
  public final View dashLine;

  @NonNull
  public final View picBackground;

  /**
   * Private so instances only come from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private ActivityIdCardPicSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button retryButton, @NonNull Button submitButton, @NonNull Group addPicGroup,
      @NonNull CircleImageView picImage, @NonNull LinearLayout bgColorLayout,
      @NonNull LinearLayout bottomLayout, @NonNull RecyclerView sizeList,
      @NonNull FrameLayout titleLayout, @NonNull TextView addPicText, @NonNull View dashLine,
      @NonNull View picBackground) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.submitButton = submitButton;
    this.addPicGroup = addPicGroup;
    this.picImage = picImage;
    this.bgColorLayout = bgColorLayout;
    this.bottomLayout = bottomLayout;
    this.sizeList = sizeList;
    this.titleLayout = titleLayout;
    this.addPicText = addPicText;
    this.dashLine = dashLine;
    this.picBackground = picBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdCardPicSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdCardPicSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without
    // attaching the view. Attaching is done separately below so that bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_id_card_pic_size, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdCardPicSizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // A break out of this labeled block skips the constructor call and lands on the throw, with id
    // still holding the lookup that failed. For example, if btnRetry is found but btnSubmit is
    // not, the error names btnSubmit and the later ids are never checked.
    missingId: {
      id = R.id.btnRetry;
      Button retryButton = (Button) rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button submitButton = (Button) rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.groupAddPicView;
      Group addPicGroup = (Group) rootView.findViewById(id);
      if (addPicGroup == null) {
        break missingId;
      }

      id = R.id.ivPicView;
      CircleImageView picImage = (CircleImageView) rootView.findViewById(id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.llBgColor;
      LinearLayout bgColorLayout = (LinearLayout) rootView.findViewById(id);
      if (bgColorLayout == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rvSize;
      RecyclerView sizeList = (RecyclerView) rootView.findViewById(id);
      if (sizeList == null) {
        break missingId;
      }

      id = R.id.titleView;
      FrameLayout titleLayout = (FrameLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvAddPic;
      TextView addPicText = (TextView) rootView.findViewById(id);
      if (addPicText == null) {
        break missingId;
      }

      id = R.id.viewDashLine;
      View dashLine = rootView.findViewById(id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.viewPicBg;
      View picBackground = rootView.findViewById(id);
      if (picBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityIdCardPicSizeBinding((ConstraintLayout) rootView, retryButton,
          submitButton, addPicGroup, picImage, bgColorLayout, bottomLayout, sizeList,
          titleLayout, addPicText, dashLine, picBackground);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
