/*
 * Wraps the inflated fragment_duration_record layout and exposes four required views. inflate
 * builds the tree and passes its root to bind. bind looks up the refresh layout, the list, the
 * empty view and the no-data layout in that order. The first missing one stops the lookup and
 * throws with its resource name, and the fields never change after construction.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_duration_record: the refresh layout around the record list (a
 * ListView, bound as recyclerView), its empty view and the no-data layout.
 */
public final class DurationRecordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Despite its name this is a ListView, so it takes a ListAdapter such as a BaseAdapter, not a
   * RecyclerView adapter.
   */
  @NonNull
  public final ListView recyclerView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View noDataLayout;

  private DurationRecordBinding(@NonNull View rootView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ListView recyclerView, @NonNull View emptyView, @NonNull View noDataLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.noDataLayout = noDataLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DurationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the layout's own root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_duration_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationRecordBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the id just tried, and the message below
    // names it.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ListView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      return new DurationRecordBinding(rootView, refreshLayout, recyclerView, emptyView,
          noDataLayout);
    }
    // This is reached only through a break above, so id is always one of the four ids looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
