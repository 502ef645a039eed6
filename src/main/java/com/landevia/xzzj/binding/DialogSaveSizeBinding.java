/*
 * Collects typed references to the four child views of the dialog_save_size layout, whose root is
 * a ConstraintLayout: an ImageView, a RecyclerView and two TextViews. inflate creates the layout
 * and passes the root to bind, and bind also accepts a root inflated elsewhere. bind checks the
 * children in a fixed order and builds the immutable holder only when all four are present.
 * Otherwise the absent ID is converted to its resource name for the thrown NullPointerException.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class DialogSaveSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView titleTv;

  private DialogSaveSizeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull RecyclerView recyclerView, @NonNull TextView saveTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.recyclerView = recyclerView;
    this.saveTv = saveTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is set to false here so the parent only supplies layout params. The explicit addView
   * below requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogSaveSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_save_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveSizeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its ID is reported.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the view that was not
    // found. For example, if close_iv and recycler_view resolve but save_tv does not, the message
    // names save_tv and title_tv is never searched.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogSaveSizeBinding((ConstraintLayout) rootView, closeIv, recyclerView, saveTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
