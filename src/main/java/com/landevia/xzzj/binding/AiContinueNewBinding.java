/*
 * Binds activity_ai_continue_new, a LinearLayout root with thirteen required children. They
 * include layouts, text views, edit texts, a GridViewForScrollView, an AutoScrollTextView and a
 * ChineseNumberEditText. inflate creates the tree and passes the root to bind, which finds each
 * child by id in a fixed order and returns one binding holding them all. The children are exposed
 * as final public fields, so callers read them directly and show getRoot.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public final class AiContinueNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createModelLl;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final LinearLayout createLl;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final LinearLayout exampleFollow;

  @NonNull
  public final AutoScrollTextView exampleTv;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final GridViewForScrollView modelGv;

  @NonNull
  public final EditText resultTv;

  @NonNull
  public final EditText sizeEt;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final LinearLayout photoFetchLl;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The arguments
   * follow the order in which bind finds the views.
   */
  private AiContinueNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout createModelLl,
      @NonNull TextView copyTv, @NonNull LinearLayout createLl, @NonNull TextView createTv,
      @NonNull LinearLayout deleteLl, @NonNull LinearLayout exampleFollow,
      @NonNull AutoScrollTextView exampleTv, @NonNull ChineseNumberEditText inputEt,
      @NonNull GridViewForScrollView modelGv, @NonNull EditText resultTv,
      @NonNull EditText sizeEt, @NonNull TextView sizeTv, @NonNull LinearLayout photoFetchLl) {
    this.rootView = rootView;
    this.createModelLl = createModelLl;
    this.copyTv = copyTv;
    this.createLl = createLl;
    this.createTv = createTv;
    this.deleteLl = deleteLl;
    this.exampleFollow = exampleFollow;
    this.exampleTv = exampleTv;
    this.inputEt = inputEt;
    this.modelGv = modelGv;
    this.resultTv = resultTv;
    this.sizeEt = sizeEt;
    this.sizeTv = sizeTv;
    this.photoFetchLl = photoFetchLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiContinueNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiContinueNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets layout params here. The addView below does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_continue_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiContinueNewBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only the earliest missing view is
      // reported. For example, with m_size_et and photo_fetch_ll both absent, the error names
      // m_size_et.
      id = R.id.create_model_ll;
      LinearLayout createModelLl = rootView.findViewById(id);
      if (createModelLl == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      TextView copyTv = rootView.findViewById(id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.m_create_ll;
      LinearLayout createLl = rootView.findViewById(id);
      if (createLl == null) {
        break missingId;
      }

      id = R.id.m_create_tv;
      TextView createTv = rootView.findViewById(id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout deleteLl = rootView.findViewById(id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.m_example_follow;
      LinearLayout exampleFollow = rootView.findViewById(id);
      if (exampleFollow == null) {
        break missingId;
      }

      id = R.id.m_example_tv;
      AutoScrollTextView exampleTv = rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      // findViewById is generic, so its result is cast to the declared type. A view with this id
      // but of another class fails here with ClassCastException, not with the missing-view error.
      ChineseNumberEditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_model_gv;
      GridViewForScrollView modelGv = rootView.findViewById(id);
      if (modelGv == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      EditText resultTv = rootView.findViewById(id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.m_size_et;
      EditText sizeEt = rootView.findViewById(id);
      if (sizeEt == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.photo_fetch_ll;
      LinearLayout photoFetchLl = rootView.findViewById(id);
      if (photoFetchLl == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root itself is cast to LinearLayout,
      // so a root of another type fails here even though every child was found.
      return new AiContinueNewBinding((LinearLayout) rootView, createModelLl, copyTv, createLl,
          createTv, deleteLl, exampleFollow, exampleTv, inputEt, modelGv, resultTv, sizeEt, sizeTv,
          photoFetchLl);
    }
    // id still holds the last id tried, the one whose lookup came back null. getResourceName turns
    // it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
