/*
 * Binds the twenty-four identified views of the activity_original layout to typed public final
 * fields, plus the LinearLayout root behind getRoot. The inflate overloads create the layout and
 * pass its root to bind, which runs one findViewById per field in a fixed order. bind stops at the
 * first lookup that returns null and throws, naming that view's resource id. Otherwise it hands
 * every view to the private constructor, so any instance that exists holds all its views, and
 * callers never need null checks on the fields.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public final class OriginalBinding implements ViewBinding {
  /**
   * This field is typed as LinearLayout rather than View so that getRoot can narrow the
   * ViewBinding return type; it is set once, from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advancedSetupTv;

  @NonNull
  public final LinearLayout createModelLl;

  @NonNull
  public final TextView mAiOriginalTv;

  @NonNull
  public final LinearLayout mBottomLl;

  @NonNull
  public final TextView mCheckTv;

  @NonNull
  public final TextView mCompareTv;

  @NonNull
  public final TextView mCopyTv;

  @NonNull
  public final LinearLayout mDeleteLl;

  @NonNull
  public final LinearLayout mExampleFollow;

  @NonNull
  public final AutoScrollTextView mExampleTv;

  @NonNull
  public final TextView mHighOriginalTv;

  @NonNull
  public final FrameLayout mHignOriginalLl;

  @NonNull
  public final ChineseNumberEditText mInputEt;

  @NonNull
  public final GridViewForScrollView mModelGv;

  @NonNull
  public final TextView mOriginalityTv;

  @NonNull
  public final TextView mResultTv;

  @NonNull
  public final TextView mSaveTv;

  @NonNull
  public final TextView mSizeTv;

  @NonNull
  public final TextView mTipTv;

  @NonNull
  public final ImageView originalExtraDel;

  @NonNull
  public final RecyclerView originalExtraFunction;

  @NonNull
  public final RecyclerView originalExtraFunction2;

  @NonNull
  public final AppCompatSeekBar rewriteIntensitySeekBar;

  @NonNull
  public final TextView showRewriteIntensity;

  /**
   * Only bind calls this constructor, passing all twenty-five arguments in this exact order; many
   * share a type, such as the TextView and LinearLayout ones, so a swapped pair would still
   * compile and silently bind the wrong views.
   */
  private OriginalBinding(@NonNull LinearLayout rootView, @NonNull TextView advancedSetupTv,
      @NonNull LinearLayout createModelLl, @NonNull TextView mAiOriginalTv,
      @NonNull LinearLayout mBottomLl, @NonNull TextView mCheckTv, @NonNull TextView mCompareTv,
      @NonNull TextView mCopyTv, @NonNull LinearLayout mDeleteLl,
      @NonNull LinearLayout mExampleFollow, @NonNull AutoScrollTextView mExampleTv,
      @NonNull TextView mHighOriginalTv, @NonNull FrameLayout mHignOriginalLl,
      @NonNull ChineseNumberEditText mInputEt, @NonNull GridViewForScrollView mModelGv,
      @NonNull TextView mOriginalityTv, @NonNull TextView mResultTv, @NonNull TextView mSaveTv,
      @NonNull TextView mSizeTv, @NonNull TextView mTipTv, @NonNull ImageView originalExtraDel,
      @NonNull RecyclerView originalExtraFunction, @NonNull RecyclerView originalExtraFunction2,
      @NonNull AppCompatSeekBar rewriteIntensitySeekBar, @NonNull TextView showRewriteIntensity) {
    this.rootView = rootView;
    this.advancedSetupTv = advancedSetupTv;
    this.createModelLl = createModelLl;
    this.mAiOriginalTv = mAiOriginalTv;
    this.mBottomLl = mBottomLl;
    this.mCheckTv = mCheckTv;
    this.mCompareTv = mCompareTv;
    this.mCopyTv = mCopyTv;
    this.mDeleteLl = mDeleteLl;
    this.mExampleFollow = mExampleFollow;
    this.mExampleTv = mExampleTv;
    this.mHighOriginalTv = mHighOriginalTv;
    this.mHignOriginalLl = mHignOriginalLl;
    this.mInputEt = mInputEt;
    this.mModelGv = mModelGv;
    this.mOriginalityTv = mOriginalityTv;
    this.mResultTv = mResultTv;
    this.mSaveTv = mSaveTv;
    this.mSizeTv = mSizeTv;
    this.mTipTv = mTipTv;
    this.originalExtraDel = originalExtraDel;
    this.originalExtraFunction = originalExtraFunction;
    this.originalExtraFunction2 = originalExtraFunction2;
    this.rewriteIntensitySeekBar = rewriteIntensitySeekBar;
    this.showRewriteIntensity = showRewriteIntensity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OriginalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes from the XML produce no
    // LayoutParams until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OriginalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params; attachToRoot is
    // false here, so the attach step below runs as a separate step.
    View root = inflater.inflate(R.layout.activity_original, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly;
      // the view is added before bind runs, so it is attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id name, and that order decides which id is
      // reported. For example, if both m_copy_tv and m_tip_tv were absent, the search would stop
      // at m_copy_tv and never reach m_tip_tv.
      id = R.id.advanced_setup_tv;
      TextView advancedSetupTv = rootView.findViewById(R.id.advanced_setup_tv);
      if (advancedSetupTv == null) {
        break missingId;
      }

      id = R.id.create_model_ll;
      LinearLayout createModelLl = rootView.findViewById(R.id.create_model_ll);
      if (createModelLl == null) {
        break missingId;
      }

      id = R.id.m_ai_original_tv;
      TextView mAiOriginalTv = rootView.findViewById(R.id.m_ai_original_tv);
      if (mAiOriginalTv == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      LinearLayout mBottomLl = rootView.findViewById(R.id.m_bottom_ll);
      if (mBottomLl == null) {
        break missingId;
      }

      id = R.id.m_check_tv;
      TextView mCheckTv = rootView.findViewById(R.id.m_check_tv);
      if (mCheckTv == null) {
        break missingId;
      }

      id = R.id.m_compare_tv;
      TextView mCompareTv = rootView.findViewById(R.id.m_compare_tv);
      if (mCompareTv == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      TextView mCopyTv = rootView.findViewById(R.id.m_copy_tv);
      if (mCopyTv == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout mDeleteLl = rootView.findViewById(R.id.m_delete_ll);
      if (mDeleteLl == null) {
        break missingId;
      }

      id = R.id.m_example_follow;
      LinearLayout mExampleFollow = rootView.findViewById(R.id.m_example_follow);
      if (mExampleFollow == null) {
        break missingId;
      }

      id = R.id.m_example_tv;
      // findViewById searches the root and its descendants, so the view only needs to sit
      // somewhere in this tree, not as a direct child.
      AutoScrollTextView mExampleTv = rootView.findViewById(R.id.m_example_tv);
      if (mExampleTv == null) {
        break missingId;
      }

      id = R.id.m_high_original_tv;
      TextView mHighOriginalTv = rootView.findViewById(R.id.m_high_original_tv);
      if (mHighOriginalTv == null) {
        break missingId;
      }

      id = R.id.m_hign_original_ll;
      // The view under m_hign_original_ll is taken as a FrameLayout; a view of another type under
      // that id fails with a ClassCastException on assignment, which the missing-view message does
      // not cover, since it only handles null lookups.
      FrameLayout mHignOriginalLl = rootView.findViewById(R.id.m_hign_original_ll);
      if (mHignOriginalLl == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText mInputEt = rootView.findViewById(R.id.m_input_et);
      if (mInputEt == null) {
        break missingId;
      }

      id = R.id.m_model_gv;
      GridViewForScrollView mModelGv = rootView.findViewById(R.id.m_model_gv);
      if (mModelGv == null) {
        break missingId;
      }

      id = R.id.m_originality_tv;
      TextView mOriginalityTv = rootView.findViewById(R.id.m_originality_tv);
      if (mOriginalityTv == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      TextView mResultTv = rootView.findViewById(R.id.m_result_tv);
      if (mResultTv == null) {
        break missingId;
      }

      id = R.id.m_save_tv;
      TextView mSaveTv = rootView.findViewById(R.id.m_save_tv);
      if (mSaveTv == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView mSizeTv = rootView.findViewById(R.id.m_size_tv);
      if (mSizeTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView mTipTv = rootView.findViewById(R.id.m_tip_tv);
      if (mTipTv == null) {
        break missingId;
      }

      id = R.id.original_extra_del;
      ImageView originalExtraDel = rootView.findViewById(R.id.original_extra_del);
      if (originalExtraDel == null) {
        break missingId;
      }

      id = R.id.original_extra_function;
      // The two RecyclerViews use separate ids, and each is checked on its own, so either one
      // missing stops the bind.
      RecyclerView originalExtraFunction = rootView.findViewById(R.id.original_extra_function);
      if (originalExtraFunction == null) {
        break missingId;
      }

      id = R.id.original_extra_function2;
      RecyclerView originalExtraFunction2 = rootView.findViewById(R.id.original_extra_function2);
      if (originalExtraFunction2 == null) {
        break missingId;
      }

      id = R.id.rewrite_intensity_seek_bar;
      AppCompatSeekBar rewriteIntensitySeekBar = rootView.findViewById(R.id.rewrite_intensity_seek_bar);
      if (rewriteIntensitySeekBar == null) {
        break missingId;
      }

      id = R.id.show_rewrite_intensity;
      TextView showRewriteIntensity = rootView.findViewById(R.id.show_rewrite_intensity);
      if (showRewriteIntensity == null) {
        break missingId;
      }

      // This line is reached only when all twenty-four lookups returned non-null; any null
      // branches past it to the error path below.
      return new OriginalBinding((LinearLayout) rootView, advancedSetupTv, createModelLl,
          mAiOriginalTv, mBottomLl, mCheckTv, mCompareTv, mCopyTv, mDeleteLl, mExampleFollow,
          mExampleTv, mHighOriginalTv, mHignOriginalLl, mInputEt, mModelGv, mOriginalityTv,
          mResultTv, mSaveTv, mSizeTv, mTipTv, originalExtraDel, originalExtraFunction,
          originalExtraFunction2, rewriteIntensitySeekBar, showRewriteIntensity);
    }
    // By this point, id holds the last id assigned, which is the one whose lookup came back null.
    // getResourceName turns it into the package:type/entry form, for example one ending in
    // id/m_copy_tv, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, in keeping with the @NonNull
    // contract on bind and both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
