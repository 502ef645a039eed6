/*
 * Binds the dialog_video_ratio_setting layout to six required views: an AppCompatImageView, an
 * ImageView, a RecyclerView, two TextViews and a plain View. They are exposed as final fields over
 * a private ConstraintLayout root. Each inflate overload creates a fresh tree and hands it to
 * bind, while bind alone can wrap a tree inflated elsewhere. Lookups run in declaration order and
 * stop at the first missing id, which becomes the exception message.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class DialogVideoRatioSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivPreViewPic;

  @NonNull
  public final RecyclerView rvRadio;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private DialogVideoRatioSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivPreViewPic,
      @NonNull RecyclerView rvRadio, @NonNull TextView tvSave, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPreViewPic = ivPreViewPic;
    this.rvRadio = rvRadio;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoRatioSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoRatioSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching and returning parent, since bind must get the
    // inflated root; attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.dialog_video_ratio_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoRatioSettingBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.ivClose;
      // findViewById searches rootView and its descendants, so these ids need only be unique
      // within this tree; with duplicates, the first match found is bound.
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPreViewPic;
      ImageView ivPreViewPic = (ImageView) rootView.findViewById(id);
      if (ivPreViewPic == null) {
        break missingId;
      }

      id = R.id.rv_radio;
      RecyclerView rvRadio = (RecyclerView) rootView.findViewById(id);
      if (rvRadio == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // No cast is applied, so viewLine accepts any View type declared under this id; only its
      // absence fails.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogVideoRatioSettingBinding((ConstraintLayout) rootView, ivClose, ivPreViewPic,
          rvRadio, tvSave, tvTitle, viewLine);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the message
    // names the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
