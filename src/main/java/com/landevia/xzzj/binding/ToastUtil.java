/*
 * Binds the eleven child views of the activity_ai_create layout, including AutoScrollTextView,
 * ChineseNumberEditText and GridViewForScrollView widgets. inflate builds the tree and hands its
 * root to bind. bind looks up each view by id in a fixed order and, only when all of them are
 * found, builds one immutable holder with the root. A missing view stops binding at the first gap
 * and raises NullPointerException naming that id, so a partially bound holder is never created.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

/**
 * ViewBinding 用于 R.layout.activity_ai_create。
 */
public final class ToastUtil implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createModelLl;

  @NonNull
  public final TextView mCreateTv;

  @NonNull
  public final LinearLayout mDeleteLl;

  @NonNull
  public final LinearLayout mExampleFollow;

  @NonNull
  public final AutoScrollTextView mExampleTv;

  @NonNull
  public final ChineseNumberEditText mInputEt;

  @NonNull
  public final GridViewForScrollView mModelGv;

  @NonNull
  public final EditText mSizeEt;

  @NonNull
  public final TextView mSizeTv;

  @NonNull
  public final TextView mTipTv;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ToastUtil(@NonNull LinearLayout rootView, @NonNull LinearLayout createModelLl,
      @NonNull TextView mCreateTv, @NonNull LinearLayout mDeleteLl,
      @NonNull LinearLayout mExampleFollow, @NonNull AutoScrollTextView mExampleTv,
      @NonNull ChineseNumberEditText mInputEt, @NonNull GridViewForScrollView mModelGv,
      @NonNull EditText mSizeEt, @NonNull TextView mSizeTv, @NonNull TextView mTipTv,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.createModelLl = createModelLl;
    this.mCreateTv = mCreateTv;
    this.mDeleteLl = mDeleteLl;
    this.mExampleFollow = mExampleFollow;
    this.mExampleTv = mExampleTv;
    this.mInputEt = mInputEt;
    this.mModelGv = mModelGv;
    this.mSizeEt = mSizeEt;
    this.mSizeTv = mSizeTv;
    this.mTipTv = mTipTv;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastUtil inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastUtil inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params for that
    // parent; attaching happens through addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ai_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastUtil bind(@NonNull View rootView) {
    // 缺少视图时，按其资源名报错
    int id;
    // Each step overwrites id before its lookup, so on a break id holds the first missing view.
    // For example, if m_example_tv is absent, the first four lookups succeed, the message names
    // m_example_tv, and the later views are never looked up.
    missingId: {
      id = R.id.create_model_ll;
      LinearLayout createModelLl = rootView.findViewById(id);
      if (createModelLl == null) {
        break missingId;
      }

      id = R.id.m_create_tv;
      TextView mCreateTv = rootView.findViewById(id);
      if (mCreateTv == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout mDeleteLl = rootView.findViewById(id);
      if (mDeleteLl == null) {
        break missingId;
      }

      id = R.id.m_example_follow;
      LinearLayout mExampleFollow = rootView.findViewById(id);
      if (mExampleFollow == null) {
        break missingId;
      }

      id = R.id.m_example_tv;
      AutoScrollTextView mExampleTv = rootView.findViewById(id);
      if (mExampleTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText mInputEt = rootView.findViewById(id);
      if (mInputEt == null) {
        break missingId;
      }

      id = R.id.m_model_gv;
      GridViewForScrollView mModelGv = rootView.findViewById(id);
      if (mModelGv == null) {
        break missingId;
      }

      id = R.id.m_size_et;
      EditText mSizeEt = rootView.findViewById(id);
      if (mSizeEt == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView mSizeTv = rootView.findViewById(id);
      if (mSizeTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView mTipTv = rootView.findViewById(id);
      if (mTipTv == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ToastUtil((LinearLayout) rootView, createModelLl, mCreateTv, mDeleteLl,
          mExampleFollow, mExampleTv, mInputEt, mModelGv, mSizeEt, mSizeTv, mTipTv, scrollview);
    }
    // getResourceName converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
