/*
 * Holds one inflated item_history_records row: its LinearLayout root plus three TextViews, named
 * content, delete and time. Rows come from inflate, which creates a view tree, or from bind, which
 * takes a tree that already exists. Both routes resolve the children in bind, and bind fails fast
 * if the layout lacks any of the expected ids. The field names are shorter than the ids they come
 * from, so each id is named in bind.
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

public final class HistoryRecordItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView time;

  /**
   * Reachable only through bind, so a holder never has a null child.
   */
  private HistoryRecordItemBinding2(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView delete, @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.delete = delete;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryRecordItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryRecordItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens separately below so that
    // bind still receives the row's own root.
    View root = inflater.inflate(R.layout.item_history_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRecordItemBinding2 bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception below.
    int id;
    // Lookups stop at the first miss. For example, if item_history_content is found but
    // item_history_delete is not, the exception names item_history_delete and item_history_time is
    // never searched.
    missingId: {
      id = R.id.item_history_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.item_history_delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.item_history_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Casting requires the row layout's root to be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new HistoryRecordItemBinding2((LinearLayout) rootView, content, delete, time);
    }
    // id holds the id of the lookup that failed, because every break happens right after its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
