/*
 * Binds the activity_show_history_records layout, a LinearLayout root holding a Button and a
 * TextView, and exposes both as final fields. Either inflate overload creates the tree and passes
 * it to bind. bind checks the button first and the text second, and throws NullPointerException
 * naming the first one absent.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ShowHistoryRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button showHistoryRecordsBtn;

  @NonNull
  public final TextView showHistoryRecordsText;

  /**
   * Private, so every instance comes through bind and none of its fields is ever null.
   */
  private ShowHistoryRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull Button showHistoryRecordsBtn, @NonNull TextView showHistoryRecordsText) {
    this.rootView = rootView;
    this.showHistoryRecordsBtn = showHistoryRecordsBtn;
    this.showHistoryRecordsText = showHistoryRecordsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowHistoryRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no parent layout params until the
    // caller places it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowHistoryRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_show_history_records, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHistoryRecordsBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.show_history_records_btn;
      // A view with this id that is not a Button throws ClassCastException rather than the
      // missing-view error.
      Button showHistoryRecordsBtn = (Button) rootView.findViewById(id);
      if (showHistoryRecordsBtn == null) {
        break missingId;
      }

      id = R.id.show_history_records_text;
      TextView showHistoryRecordsText = (TextView) rootView.findViewById(id);
      if (showHistoryRecordsText == null) {
        break missingId;
      }

      return new ShowHistoryRecordsBinding((LinearLayout) rootView, showHistoryRecordsBtn,
          showHistoryRecordsText);
    }
    // If the button is present but the text is absent, id still holds show_history_records_text
    // here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
