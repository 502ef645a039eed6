/*
 * Holds typed references to the views of the feedback detail layout: two text inputs, a picture
 * grid, an image and two labels under a RelativeLayout root. Either inflate overload reads the
 * layout and passes its root to bind. bind looks up all six children by id and builds the instance
 * only when each is found; otherwise it throws, naming the first absent id. Callers then reach the
 * views through the public fields and the root through getRoot.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.R;

public final class FeedbackDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final EditText feedbackEt;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final GridViewForScrollView picGv;

  @NonNull
  public final ImageView picIv;

  @NonNull
  public final TextView typeTv;

  private FeedbackDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView commitTv,
      @NonNull EditText feedbackEt, @NonNull EditText mobileEt,
      @NonNull GridViewForScrollView picGv, @NonNull ImageView picIv, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.commitTv = commitTv;
    this.feedbackEt = feedbackEt;
    this.mobileEt = mobileEt;
    this.picGv = picGv;
    this.picIv = picIv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root is left detached, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off here even when attaching, because inflate would then return the
    // parent instead of the layout root, and bind needs that root. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_feedback_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.m_commit_tv;
      TextView commitTv = rootView.findViewById(id);
      if (commitTv == null) {
        break missingId;
      }

      id = R.id.m_feedback_et;
      EditText feedbackEt = rootView.findViewById(id);
      if (feedbackEt == null) {
        break missingId;
      }

      id = R.id.m_mobile_et;
      EditText mobileEt = rootView.findViewById(id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.m_pic_gv;
      GridViewForScrollView picGv = rootView.findViewById(id);
      if (picGv == null) {
        break missingId;
      }

      id = R.id.m_pic_iv;
      ImageView picIv = rootView.findViewById(id);
      if (picIv == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // The cast holds only if the layout's top element is a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new FeedbackDetailBinding((RelativeLayout) rootView, commitTv, feedbackEt, mobileEt,
          picGv, picIv, typeTv);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
