/*
 * Binds the activity_permission layout, whose LinearLayout root contains a ListView; inflate
 * builds the tree and bind looks up the list, throwing a NullPointerException that names the
 * list's ID when it is absent.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class PermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ListView mPermissionLv;

  private PermissionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ListView mPermissionLv) {
    this.rootView = rootView;
    this.layout = layout;
    this.mPermissionLv = mPermissionLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layout is the root itself cast to LinearLayout rather than a child lookup, so it can never
      // be missing and refers to the same object as rootView.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.m_permission_lv;
      ListView mPermissionLv = rootView.findViewById(id);
      if (mPermissionLv == null) {
        break missingId;
      }

      // The same root object fills both the private root and the public layout field.
      return new PermissionBinding((LinearLayout) rootView, layout, mPermissionLv);
    }
    // This is reached only through the break above, when m_permission_lv was not found; id still
    // holds that ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
