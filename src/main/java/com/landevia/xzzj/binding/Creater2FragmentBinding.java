/*
 * Gives typed access to the views of a fragment layout: two list views, a recycler view, a
 * ClearEditText, three linear layouts and an image view. The inflate overloads inflate the layout
 * and pass the root to bind. bind resolves each view by id and returns an instance only when all
 * eight exist; otherwise it throws naming the first absent id. The resulting object just holds
 * references, so it stays valid only as long as the inflated view tree it was built from.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;

public final class Creater2FragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView creatorListView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout emptySearchLayout;

  @NonNull
  public final RecyclerView optionRecyclerView;

  @NonNull
  public final ClearEditText searchEditText;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ListView searchListView;

  @NonNull
  public final ImageView suggestImageView;

  private Creater2FragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ListView creatorListView, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout emptySearchLayout, @NonNull RecyclerView optionRecyclerView,
      @NonNull ClearEditText searchEditText, @NonNull LinearLayout searchLayout,
      @NonNull ListView searchListView, @NonNull ImageView suggestImageView) {
    this.rootView = rootView;
    this.creatorListView = creatorListView;
    this.emptyLayout = emptyLayout;
    this.emptySearchLayout = emptySearchLayout;
    this.optionRecyclerView = optionRecyclerView;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.searchListView = searchListView;
    this.suggestImageView = suggestImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Creater2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params; callers attach it themselves, for
    // example by returning getRoot from a fragment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Creater2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up matching layout params;
    // attaching is then done by hand so attachToParent alone decides it, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_creater2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Creater2FragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.m_creater_lv;
      // findViewById infers its type from the variable, so a view of another class under this id
      // fails with ClassCastException here, not with the missing-view message.
      ListView creatorListView = rootView.findViewById(id);
      if (creatorListView == null) {
        break missingId;
      }

      id = R.id.m_empty_ll;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.m_empty_search_ll;
      LinearLayout emptySearchLayout = rootView.findViewById(id);
      if (emptySearchLayout == null) {
        break missingId;
      }

      id = R.id.m_option_rv;
      RecyclerView optionRecyclerView = rootView.findViewById(id);
      if (optionRecyclerView == null) {
        break missingId;
      }

      id = R.id.m_search_et;
      // The field is typed as the library's ClearEditText, so the layout must declare that class
      // or a subclass under m_search_et.
      ClearEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.m_search_ll;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.m_search_lv;
      ListView searchListView = rootView.findViewById(id);
      if (searchListView == null) {
        break missingId;
      }

      id = R.id.m_suggest_iv;
      ImageView suggestImageView = rootView.findViewById(id);
      if (suggestImageView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; any other root fails this unchecked cast after all
      // eight lookups have succeeded.
      return new Creater2FragmentBinding((FrameLayout) rootView, creatorListView, emptyLayout,
          emptySearchLayout, optionRecyclerView, searchEditText, searchLayout, searchListView,
          suggestImageView);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
