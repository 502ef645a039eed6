/*
 * Holds typed references for a proofreading screen: two EditTexts, three TextViews and a
 * GradientView under a ConstraintLayout root. Both inflate overloads lead to bind, which resolves
 * the six children in a fixed order and throws on the first one missing. A returned binding
 * therefore never has a null field, and its final fields stay tied to that one view tree.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class TextProofreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final EditText resultEt;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final GradientView submitGv;

  /**
   * Private, because bind is the only caller and passes only views it has found.
   */
  private TextProofreadBinding(@NonNull ConstraintLayout rootLayout, @NonNull EditText contentEt,
      @NonNull TextView contentTv, @NonNull EditText resultEt, @NonNull TextView resultTv,
      @NonNull TextView sizeTv, @NonNull GradientView submitGv) {
    this.rootLayout = rootLayout;
    this.contentEt = contentEt;
    this.contentTv = contentTv;
    this.resultEt = resultEt;
    this.resultTv = resultTv;
    this.sizeTv = sizeTv;
    this.submitGv = submitGv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextProofreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextProofreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is the layout's own root view. Attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_text_proofread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextProofreadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order content_et, content_tv, result_et, result_tv, size_tv, submit_gv.
    // This order decides which id the exception reports when several views are absent.
    missingId: {
      id = R.id.content_et;
      EditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.result_et;
      EditText resultEt = rootView.findViewById(id);
      if (resultEt == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = rootView.findViewById(id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.submit_gv;
      GradientView submitGv = rootView.findViewById(id);
      if (submitGv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new TextProofreadBinding((ConstraintLayout) rootView, contentEt, contentTv, resultEt,
          resultTv, sizeTv, submitGv);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout lacking
    // both size_tv and submit_gv reports only size_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
