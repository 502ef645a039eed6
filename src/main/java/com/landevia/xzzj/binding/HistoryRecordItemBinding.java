/*
 * Gives typed access to a layout whose LinearLayout root holds two TextViews and an ImageView,
 * each exposed as a final field. The inflate overloads build the view tree and route it through
 * bind, which resolves each child by ID in turn. The constructor is private, so bind is the only
 * way to get an instance, and every field it sets is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class HistoryRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemHistoryContent;

  @NonNull
  public final ImageView itemHistorySelect;

  @NonNull
  public final TextView itemHistoryTime;

  private HistoryRecordItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemHistoryContent, @NonNull ImageView itemHistorySelect,
      @NonNull TextView itemHistoryTime) {
    this.rootView = rootView;
    this.itemHistoryContent = itemHistoryContent;
    this.itemHistorySelect = itemHistorySelect;
    this.itemHistoryTime = itemHistoryTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params. The attach
    // happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_history_records_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup and breaks out of the block on null, so afterwards id
    // is the first missing view. For example, with content present but select absent, id ends as
    // item_history_select and the time lookup never runs.
    missingId: {
      id = R.id.item_history_content;
      TextView itemHistoryContent = rootView.findViewById(id);
      if (itemHistoryContent == null) {
        break missingId;
      }

      id = R.id.item_history_select;
      ImageView itemHistorySelect = rootView.findViewById(id);
      if (itemHistorySelect == null) {
        break missingId;
      }

      id = R.id.item_history_time;
      TextView itemHistoryTime = rootView.findViewById(id);
      if (itemHistoryTime == null) {
        break missingId;
      }

      return new HistoryRecordItemBinding((LinearLayout) rootView, itemHistoryContent,
          itemHistorySelect, itemHistoryTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
