/*
 * Builds a holder over the popup_copy_clear layout, keeping its four action texts (collect, copy,
 * delete, delete all) as final fields. The inflate overloads produce the root view and pass it to
 * bind. bind returns a holder only when every text is found under a LinearLayout root; otherwise
 * it throws naming the first absent ID.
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

public final class PopupCopyClearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final TextView delAllTv;

  @NonNull
  public final TextView delTv;

  private PopupCopyClearBinding(@NonNull LinearLayout rootView, @NonNull TextView collectTv,
      @NonNull TextView copyTv, @NonNull TextView delAllTv, @NonNull TextView delTv) {
    this.rootView = rootView;
    this.collectTv = collectTv;
    this.copyTv = copyTv;
    this.delAllTv = delAllTv;
    this.delTv = delTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCopyClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCopyClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params during inflation. The view is added
    // explicitly afterwards, only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_copy_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCopyClearBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The IDs are checked in the order collect, copy, delete all, delete. For example, with
    // copy_tv and del_tv both missing, the exception names copy_tv.
    missingId: {
      id = R.id.collect_tv;
      TextView collectTv = rootView.findViewById(id);
      if (collectTv == null) {
        break missingId;
      }

      id = R.id.copy_tv;
      TextView copyTv = rootView.findViewById(id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.del_all_tv;
      TextView delAllTv = rootView.findViewById(id);
      if (delAllTv == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView delTv = rootView.findViewById(id);
      if (delTv == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order. The cast requires the popup root to be
      // a LinearLayout.
      return new PopupCopyClearBinding((LinearLayout) rootView, collectTv, copyTv, delAllTv, delTv);
    }
    // id still holds the last ID that was tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
