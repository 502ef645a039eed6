/*
 * Binds the tools layout, whose root must be a LinearLayout, to eight typed fields: a content
 * area, an empty-state group with its image, a search field, three RecyclerViews and the root
 * itself exposed as llTitle. inflate builds the tree and hands it to bind. bind checks each
 * required id in a fixed order and either returns a fully filled binding or throws with the first
 * absent id. So callers never receive a binding with a null field.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;

public final class ToolsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final RelativeLayout emptyCl;

  @NonNull
  public final ImageView icEmptyAdvancedOriginal;

  @NonNull
  public final RecyclerView leftRv;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here instead of a
   * child looked up by id.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rightRv;

  @NonNull
  public final ClearEditText searchEt;

  @NonNull
  public final RecyclerView searchSortRv;

  private ToolsFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLl,
      @NonNull RelativeLayout emptyCl, @NonNull ImageView icEmptyAdvancedOriginal,
      @NonNull RecyclerView leftRv, @NonNull LinearLayout llTitle, @NonNull RecyclerView rightRv,
      @NonNull ClearEditText searchEt, @NonNull RecyclerView searchSortRv) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.emptyCl = emptyCl;
    this.icEmptyAdvancedOriginal = icEmptyAdvancedOriginal;
    this.leftRv = leftRv;
    this.llTitle = llTitle;
    this.rightRv = rightRv;
    this.searchEt = searchEt;
    this.searchSortRv = searchSortRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params during inflation; any attaching happens through
    // addView below, so the view passed to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.fragment_tools2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.content_ll;
      LinearLayout contentLl = rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.empty_cl;
      RelativeLayout emptyCl = rootView.findViewById(id);
      if (emptyCl == null) {
        break missingId;
      }

      id = R.id.ic_empty_advanced_original;
      ImageView icEmptyAdvancedOriginal = rootView.findViewById(id);
      if (icEmptyAdvancedOriginal == null) {
        break missingId;
      }

      id = R.id.left_rv;
      RecyclerView leftRv = rootView.findViewById(id);
      if (leftRv == null) {
        break missingId;
      }

      // No lookup and no null check happen here: llTitle is simply the root view cast directly, so
      // this step never breaks out of the block. If the root is not a LinearLayout, this cast
      // throws ClassCastException before the remaining lookups run.
      LinearLayout llTitle = (LinearLayout) rootView;

      id = R.id.right_rv;
      RecyclerView rightRv = rootView.findViewById(id);
      if (rightRv == null) {
        break missingId;
      }

      id = R.id.search_et;
      ClearEditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_sort_rv;
      RecyclerView searchSortRv = rootView.findViewById(id);
      if (searchSortRv == null) {
        break missingId;
      }

      return new ToolsFragmentBinding((LinearLayout) rootView, contentLl, emptyCl,
          icEmptyAdvancedOriginal, leftRv, llTitle, rightRv, searchEt, searchSortRv);
    }
    // id is the last value set before the break. For example, if search_et is absent, content_ll
    // through right_rv were all found, id equals R.id.search_et, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
