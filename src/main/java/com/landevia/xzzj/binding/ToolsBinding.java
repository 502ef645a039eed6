/*
 * Holds typed references to the views of R.layout.fragment_tools. Either inflate method inflates
 * the layout and passes the tree to bind, which checks each required view and builds the binding
 * only when all of them are present. contentLayout is not looked up: it is the root LinearLayout
 * itself, so it and getRoot return the same object.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.R;

public final class ToolsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Same object as rootView, taken from the root in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final GridViewForScrollView toolsGrid;

  @NonNull
  public final GridViewForScrollView writeGrid;

  private ToolsBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView tipText,
      @NonNull GridViewForScrollView toolsGrid, @NonNull GridViewForScrollView writeGrid) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.contentLayout = contentLayout;
    this.tipText = tipText;
    this.toolsGrid = toolsGrid;
    this.writeGrid = writeGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the layout's own root comes back even when a parent is given.
    // Attaching follows only when asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order banner, tip, tools grid, write grid. A break leaves id at the one
    // that failed; for example, a missing m_tip_tv breaks with id set to R.id.m_tip_tv after the
    // banner was found.
    missingId: {
      id = R.id.m_banner_iv;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      // This cast runs after the banner lookup and before the remaining lookups, and it throws a
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.m_tip_tv;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.m_tools_gv;
      GridViewForScrollView toolsGrid = rootView.findViewById(id);
      if (toolsGrid == null) {
        break missingId;
      }

      id = R.id.m_write_gv;
      GridViewForScrollView writeGrid = rootView.findViewById(id);
      if (writeGrid == null) {
        break missingId;
      }

      return new ToolsBinding((LinearLayout) rootView, bannerImage, contentLayout, tipText,
          toolsGrid, writeGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
