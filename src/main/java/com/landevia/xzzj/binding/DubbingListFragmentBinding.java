/*
 * Binds the dubbing-list fragment layout: a ConstraintLayout root holding a SmartRefreshLayout, a
 * RecyclerView, a TextView and a FrameLayout, all kept as final fields. The inflate overloads
 * create the layout and pass its root to bind, which resolves each child by id in order. If a
 * child is missing, bind throws a NullPointerException instead of building a partial binding, so
 * every field of a returned object is set.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class DubbingListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final FrameLayout videoFullContainer;

  private DubbingListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvApply, @NonNull FrameLayout videoFullContainer) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tvApply = tvApply;
    this.videoFullContainer = videoFullContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DubbingListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DubbingListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off during inflation so that the layout root, not the parent, is what gets
    // bound. The root is added to the parent afterwards only when asked, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_dubbing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DubbingListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor call and reaches the throw, with
    // id still holding the lookup that failed.
    missingId: {
      // The refresh layout's field name differs from its resource id, so renaming either one
      // breaks nothing as long as this lookup is updated.
      id = R.id.m_refresh_ll;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = (TextView) rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.video_full_container;
      FrameLayout videoFullContainer = (FrameLayout) rootView.findViewById(id);
      if (videoFullContainer == null) {
        break missingId;
      }

      return new DubbingListFragmentBinding((ConstraintLayout) rootView, refreshLayout,
          recyclerView, tvApply, videoFullContainer);
    }
    // Example: when video_full_container is missing, the first three lookups succeed, id ends as
    // R.id.video_full_container, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
