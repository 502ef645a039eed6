/*
 * Binds the views of the dialog_rewrite_video_copy layout: inflate builds the view tree and hands
 * its root to bind, which finds the single ImageView by id and keeps it with the root in an
 * immutable holder. bind can also wrap a tree that was inflated elsewhere.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * ViewBinding 用于 R.layout.dialog_rewrite_video_copy。
 */
public final class DialogRewriteVideoCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mDialogVideoClose;

  private DialogRewriteVideoCopyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mDialogVideoClose) {
    this.rootView = rootView;
    this.mDialogVideoClose = mDialogVideoClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewriteVideoCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewriteVideoCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is done
    // below by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rewrite_video_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewriteVideoCopyBinding bind(@NonNull View rootView) {
    // 缺少视图时，按其资源名报错
    int id;
    missingId: {
      id = R.id.m_dialog_video_close;
      ImageView mDialogVideoClose = rootView.findViewById(id);
      if (mDialogVideoClose == null) {
        break missingId;
      }

      return new DialogRewriteVideoCopyBinding((LinearLayout) rootView, mDialogVideoClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
