/*
 * Wraps the views of the activity_result_show layout in typed final fields so callers can reach
 * them without doing their own lookups. Either inflate overload inflates that layout and passes
 * the root to bind. bind resolves ten child views by id in a fixed order and hands them, with the
 * root, to the private constructor. If any lookup returns null, bind stops there and throws a
 * NullPointerException that names that id, so it never returns a partly filled binding.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.StreamEditText;

public final class ActivityResultShowBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot. bind casts it to LinearLayout, so the
   * layout's top element must be a LinearLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView creationResultTips;

  @NonNull
  public final TextView mCompareTv;

  @NonNull
  public final TextView mCopyTv;

  @NonNull
  public final TextView mOriginalityTv;

  @NonNull
  public final StreamEditText mResultTv;

  @NonNull
  public final TextView mSaveTv;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final LinearLayout showCompareLayout;

  @NonNull
  public final LinearLayout showResultBtnRoot;

  private ActivityResultShowBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView creationResultTips,
      @NonNull TextView mCompareTv, @NonNull TextView mCopyTv, @NonNull TextView mOriginalityTv,
      @NonNull StreamEditText mResultTv, @NonNull TextView mSaveTv,
      @NonNull NestedScrollView nestedScrollview, @NonNull LinearLayout showCompareLayout,
      @NonNull LinearLayout showResultBtnRoot) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.creationResultTips = creationResultTips;
    this.mCompareTv = mCompareTv;
    this.mCopyTv = mCopyTv;
    this.mOriginalityTv = mOriginalityTv;
    this.mResultTv = mResultTv;
    this.mSaveTv = mSaveTv;
    this.nestedScrollview = nestedScrollview;
    this.showCompareLayout = showCompareLayout;
    this.showResultBtnRoot = showResultBtnRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand below lets a parent supply layout params during
    // inflation, while attachment still follows the caller's flag. parent must be non-null
    // whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_result_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultShowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the id of the view that was not found, so
    // the code after the block can name it. Reaching the return means all ten lookups succeeded.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.creation_result_tips;
      TextView creationResultTips = rootView.findViewById(id);
      if (creationResultTips == null) {
        break missingId;
      }

      id = R.id.m_compare_tv;
      TextView mCompareTv = rootView.findViewById(id);
      if (mCompareTv == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      TextView mCopyTv = rootView.findViewById(id);
      if (mCopyTv == null) {
        break missingId;
      }

      id = R.id.m_originality_tv;
      TextView mOriginalityTv = rootView.findViewById(id);
      if (mOriginalityTv == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      StreamEditText mResultTv = rootView.findViewById(id);
      if (mResultTv == null) {
        break missingId;
      }

      id = R.id.m_save_tv;
      TextView mSaveTv = rootView.findViewById(id);
      if (mSaveTv == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = rootView.findViewById(id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.show_compare_layout;
      LinearLayout showCompareLayout = rootView.findViewById(id);
      if (showCompareLayout == null) {
        break missingId;
      }

      id = R.id.show_result_btn_root;
      LinearLayout showResultBtnRoot = rootView.findViewById(id);
      if (showResultBtnRoot == null) {
        break missingId;
      }

      return new ActivityResultShowBinding((LinearLayout) rootView, animationView,
          creationResultTips, mCompareTv, mCopyTv, mOriginalityTv, mResultTv, mSaveTv,
          nestedScrollview, showCompareLayout, showResultBtnRoot);
    }
    // For example, if m_copy_tv is absent, the break at that check leaves id equal to
    // R.id.m_copy_tv, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
