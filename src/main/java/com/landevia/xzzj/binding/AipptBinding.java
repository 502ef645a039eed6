/*
 * Inflates or wraps the activity_aippt layout and resolves seven required child views into public
 * final fields, with the ConstraintLayout root kept private behind getRoot. Both inflate overloads
 * lead into bind. bind looks up each id in a fixed order and then either builds the instance or
 * throws naming the first id not found, so a caller gets all views or none.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class AipptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aippt1;

  @NonNull
  public final TextView aippt2;

  @NonNull
  public final LinearLayout mDocumentLl;

  @NonNull
  public final EditText mInputEt;

  @NonNull
  public final ImageView mMakeIv;

  @NonNull
  public final LinearLayout mTopicLl;

  @NonNull
  public final FrameLayout templateLayout;

  /**
   * Private, so each instance comes only from bind, after every lookup has returned non-null.
   */
  private AipptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aippt1,
      @NonNull TextView aippt2, @NonNull LinearLayout mDocumentLl, @NonNull EditText mInputEt,
      @NonNull ImageView mMakeIv, @NonNull LinearLayout mTopicLl,
      @NonNull FrameLayout templateLayout) {
    this.rootView = rootView;
    this.aippt1 = aippt1;
    this.aippt2 = aippt2;
    this.mDocumentLl = mDocumentLl;
    this.mInputEt = mInputEt;
    this.mMakeIv = mMakeIv;
    this.mTopicLl = mTopicLl;
    this.templateLayout = templateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AipptBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params, and passing false keeps that
    // null parent from ever being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AipptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed even when attaching, so parent only supplies layout params. The view is
    // added by hand below so that bind receives the inflated root and not the parent that inflate
    // would otherwise return.
    View root = inflater.inflate(R.layout.activity_aippt, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AipptBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.aippt1;
      TextView aippt1 = (TextView) rootView.findViewById(id);
      if (aippt1 == null) {
        break missingId;
      }

      id = R.id.aippt2;
      TextView aippt2 = (TextView) rootView.findViewById(id);
      if (aippt2 == null) {
        break missingId;
      }

      id = R.id.m_document_ll;
      LinearLayout mDocumentLl = (LinearLayout) rootView.findViewById(id);
      if (mDocumentLl == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText mInputEt = (EditText) rootView.findViewById(id);
      if (mInputEt == null) {
        break missingId;
      }

      id = R.id.m_make_iv;
      ImageView mMakeIv = (ImageView) rootView.findViewById(id);
      if (mMakeIv == null) {
        break missingId;
      }

      id = R.id.m_topic_ll;
      LinearLayout mTopicLl = (LinearLayout) rootView.findViewById(id);
      if (mTopicLl == null) {
        break missingId;
      }

      id = R.id.template_layout;
      FrameLayout templateLayout = (FrameLayout) rootView.findViewById(id);
      if (templateLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here, even after all seven lookups succeed.
      return new AipptBinding((ConstraintLayout) rootView, aippt1, aippt2, mDocumentLl, mInputEt,
          mMakeIv, mTopicLl, templateLayout);
    }
    // Only reached through a break, so id holds the first failed lookup. For example, if aippt1
    // exists but aippt2 does not, the message names aippt2 and the later five views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
