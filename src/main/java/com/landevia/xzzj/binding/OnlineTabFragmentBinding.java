/*
 * Wraps the inflated online-tab layout, whose root must be a RelativeLayout, and exposes four of
 * its child views as final fields. Callers either use inflate, which builds the view tree and
 * passes it to bind, or call bind on a view they already have. Both paths end in bind's lookups,
 * so a layout missing any of the four ids fails at once instead of leaving a null field.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class OnlineTabFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView anchorsList;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView musicList;

  @NonNull
  public final TextView selectedAnchor;

  private OnlineTabFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ListView anchorsList,
      @NonNull LinearLayout bottomLl, @NonNull TextView musicList,
      @NonNull TextView selectedAnchor) {
    this.rootView = rootView;
    this.anchorsList = anchorsList;
    this.bottomLl = bottomLl;
    this.musicList = musicList;
    this.selectedAnchor = selectedAnchor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params for
    // that parent without attaching. Attaching is done by addView below, which means the returned
    // root is always the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_online_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineTabFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.anchors_list;
      ListView anchorsList = rootView.findViewById(id);
      if (anchorsList == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      LinearLayout bottomLl = rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.m_no_music_tv;
      TextView musicList = rootView.findViewById(id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView selectedAnchor = rootView.findViewById(id);
      if (selectedAnchor == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even though all four lookups succeeded.
      return new OnlineTabFragmentBinding((RelativeLayout) rootView, anchorsList, bottomLl,
          musicList, selectedAnchor);
    }
    // Here id still holds the last id tried, the one whose lookup returned null, and
    // getResourceName expands it to its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
