/*
 * Holds typed references to the views of the compare screen's layout, so callers reach them
 * through fields instead of repeated lookups. A caller either inflates R.layout.activity_compare
 * through one of the inflate methods, which pass the new view tree to bind, or passes an already
 * inflated tree straight to bind. bind looks up each view by id in a fixed order and calls the
 * private constructor only when all twelve are found, so every public field is non-null
 * afterwards. getRoot returns the outer LinearLayout the tree was bound from.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

/**
 * Instances come only from bind, since the constructor is private, and no field changes after
 * construction.
 */
public final class CompareBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and reached through getRoot, the one method the ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout compareLayout;

  @NonNull
  public final TextView compareText;

  @NonNull
  public final LinearLayout delete1Layout;

  @NonNull
  public final LinearLayout delete2Layout;

  @NonNull
  public final ChineseNumberEditText input1Edit;

  @NonNull
  public final ChineseNumberEditText input2Edit;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView similarityText;

  @NonNull
  public final TextView size1Text;

  @NonNull
  public final TextView size2Text;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final ScrollView scrollView;

  private CompareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout compareLayout,
      @NonNull TextView compareText, @NonNull LinearLayout delete1Layout,
      @NonNull LinearLayout delete2Layout, @NonNull ChineseNumberEditText input1Edit,
      @NonNull ChineseNumberEditText input2Edit, @NonNull TextView retryText,
      @NonNull TextView similarityText, @NonNull TextView size1Text, @NonNull TextView size2Text,
      @NonNull TextView txtText, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.compareLayout = compareLayout;
    this.compareText = compareText;
    this.delete1Layout = delete1Layout;
    this.delete2Layout = delete2Layout;
    this.input1Edit = input1Edit;
    this.input2Edit = input2Edit;
    this.retryText = retryText;
    this.similarityText = similarityText;
    this.size1Text = size1Text;
    this.size2Text = size2Text;
    this.txtText = txtText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller adds getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing parent still lets it build layout
    // params, and attaching by hand below means bind gets the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_compare, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of the labelled block with id still holding the id just tried,
    // and the code after the block turns that id into an error. Reaching the return means every
    // lookup succeeded.
    missingId: {
      id = R.id.m_compare_ll;
      LinearLayout compareLayout = rootView.findViewById(id);
      if (compareLayout == null) {
        break missingId;
      }

      id = R.id.m_compare_tv;
      TextView compareText = rootView.findViewById(id);
      if (compareText == null) {
        break missingId;
      }

      id = R.id.m_delete1_ll;
      LinearLayout delete1Layout = rootView.findViewById(id);
      if (delete1Layout == null) {
        break missingId;
      }

      id = R.id.m_delete2_ll;
      LinearLayout delete2Layout = rootView.findViewById(id);
      if (delete2Layout == null) {
        break missingId;
      }

      id = R.id.m_input1_et;
      ChineseNumberEditText input1Edit = rootView.findViewById(id);
      if (input1Edit == null) {
        break missingId;
      }

      id = R.id.m_input2_et;
      ChineseNumberEditText input2Edit = rootView.findViewById(id);
      if (input2Edit == null) {
        break missingId;
      }

      id = R.id.m_retry_tv;
      TextView retryText = rootView.findViewById(id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.m_similarity_tv;
      TextView similarityText = rootView.findViewById(id);
      if (similarityText == null) {
        break missingId;
      }

      id = R.id.m_size1_tv;
      TextView size1Text = rootView.findViewById(id);
      if (size1Text == null) {
        break missingId;
      }

      id = R.id.m_size2_tv;
      TextView size2Text = rootView.findViewById(id);
      if (size2Text == null) {
        break missingId;
      }

      id = R.id.m_txt_tv;
      TextView txtText = rootView.findViewById(id);
      if (txtText == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a tree whose root is not a LinearLayout fails
      // here with a ClassCastException.
      return new CompareBinding((LinearLayout) rootView, compareLayout, compareText, delete1Layout,
          delete2Layout, input1Edit, input2Edit, retryText, similarityText, size1Text, size2Text,
          txtText, scrollView);
    }
    // getResourceName gives the full package:type/entry form, so a missing m_txt_tv is reported
    // with a name ending in id/m_txt_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
