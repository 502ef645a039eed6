/*
 * Maps the activity_pc layout, whose root must be a LinearLayout, to three text fields. inflate
 * creates and optionally attaches the view, then bind finds each child once. A missing id stops
 * bind with a NullPointerException.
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

public final class PcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyLinkTv;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final TextView pcNameTv;

  private PcBinding(@NonNull LinearLayout rootView, @NonNull TextView copyLinkTv,
      @NonNull TextView linkTv, @NonNull TextView pcNameTv) {
    this.rootView = rootView;
    this.copyLinkTv = copyLinkTv;
    this.linkTv = linkTv;
    this.pcNameTv = pcNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only supplies LayoutParams, and bind still receives the
    // layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_pc, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Checks run in field order, so when several views are absent only the first, copy_link_tv
    // before link_tv, is reported.
    missingId: {
      id = R.id.copy_link_tv;
      TextView copyLinkTv = rootView.findViewById(id);
      if (copyLinkTv == null) {
        break missingId;
      }

      id = R.id.link_tv;
      TextView linkTv = rootView.findViewById(id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.pc_name_tv;
      TextView pcNameTv = rootView.findViewById(id);
      if (pcNameTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PcBinding((LinearLayout) rootView, copyLinkTv, linkTv, pcNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
