/*
 * Wraps the inflated activity_ai_draw layout and gives typed references to its two required
 * children, a TextView and a ChineseNumberEditText. Callers either use an inflate method, which
 * builds the layout and then delegates to bind, or call bind on a view tree they already have.
 * bind looks up each child once and fails fast when one is absent.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public final class AiDrawActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView createText;

  @NonNull
  public final ChineseNumberEditText keywordEdit;

  private AiDrawActivityBinding(@NonNull LinearLayout rootLayout, @NonNull TextView createText,
      @NonNull ChineseNumberEditText keywordEdit) {
    this.rootLayout = rootLayout;
    this.createText = createText;
    this.keywordEdit = keywordEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AiDrawActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDrawActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching always
    // happens separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_ai_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDrawActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up most recently, so breaking out of this block lets the code
    // after it name exactly the first view that was not found.
    missingId: {
      id = R.id.m_create_tv;
      TextView createText = (TextView) rootView.findViewById(id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.m_keyword_et;
      ChineseNumberEditText keywordEdit = (ChineseNumberEditText) rootView.findViewById(id);
      if (keywordEdit == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top element is not a LinearLayout fails here
      // with a ClassCastException instead of the missing-view error.
      return new AiDrawActivityBinding((LinearLayout) rootView, createText, keywordEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
