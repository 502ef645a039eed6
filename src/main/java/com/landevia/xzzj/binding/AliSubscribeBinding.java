/*
 * Wraps the inflated activity_ali_subscribe layout: a LinearLayout root holding an included title
 * bar and a RecyclerView. bind first finds the include and binds it as IncludeTitleBinding, then
 * finds the list. It builds the binding only when both exist, and a missing view throws with its
 * resource name.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * Holds the views of activity_ali_subscribe: the included title (include_title) and the list of
 * auto-renew subscriptions (recycler_view).
 */
public final class AliSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The title bar's own binding, which gives access to its back button and title text.
   */
  @NonNull
  public final IncludeTitleBinding content;

  @NonNull
  public final RecyclerView recyclerView;

  private AliSubscribeBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBinding content,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AliSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind always gets the layout's root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ali_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AliSubscribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_title;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // This call throws on its own if the included layout lacks m_back_iv or m_title_tv. That
      // error then names the inner id rather than include_title.
      IncludeTitleBinding binding_content = IncludeTitleBinding.bind(content);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new AliSubscribeBinding((LinearLayout) rootView, binding_content, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
