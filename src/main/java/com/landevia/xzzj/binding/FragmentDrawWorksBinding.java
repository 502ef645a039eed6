/*
 * Binds the fragment_draw_works layout, whose root is a ConstraintLayout, to typed fields: a title
 * row, a refresh layout, a works RecyclerView and two included sub-layouts. Both inflate overloads
 * inflate the layout unattached, optionally add it to the parent and finish in bind. For each
 * included layout, bind finds the include's root view by id and passes it to that layout's own
 * binding class, storing the resulting binding rather than the raw view.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentDrawWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aiVideoTitle;

  /**
   * Holds the nested binding built from the include_title view rather than the view itself.
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final ItemEmptyWorkBinding emptyWork;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView worksList;

  private FragmentDrawWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aiVideoTitle, @NonNull IncludeTitleBinding includeTitle,
      @NonNull ItemEmptyWorkBinding emptyWork, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView worksList) {
    this.rootView = rootView;
    this.aiVideoTitle = aiVideoTitle;
    this.includeTitle = includeTitle;
    this.emptyWork = emptyWork;
    this.refreshLayout = refreshLayout;
    this.worksList = worksList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_draw_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawWorksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ai_video_title;
      LinearLayout aiVideoTitle = rootView.findViewById(id);
      if (aiVideoTitle == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Built before the later lookups run, so this bind call happens even if a view further down
      // turns out to be missing and the method then throws.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.m_empty_work;
      View emptyWork = rootView.findViewById(id);
      if (emptyWork == null) {
        break missingId;
      }
      ItemEmptyWorkBinding binding_emptyWork = ItemEmptyWorkBinding.bind(emptyWork);

      id = R.id.m_srl;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.m_works_rv;
      RecyclerView worksList = rootView.findViewById(id);
      if (worksList == null) {
        break missingId;
      }

      // Requires the layout's top view to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentDrawWorksBinding((ConstraintLayout) rootView, aiVideoTitle,
          binding_includeTitle, binding_emptyWork, refreshLayout, worksList);
    }
    // id holds the first id whose lookup returned null, turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
