/*
 * Builds a holder over one adapter_local_music row, exposing its choice and play icons and its
 * name, path and size texts as final fields. Callers either inflate a new row, optionally adding
 * it to a parent, or pass an existing row view to bind. Either way, bind resolves all five
 * children before any holder exists, so a holder never has a null field.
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

public final class AdapterLocalMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView choiceIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView pathTv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView sizeTv;

  private AdapterLocalMusicBinding(@NonNull LinearLayout rootView, @NonNull ImageView choiceIv,
      @NonNull TextView nameTv, @NonNull TextView pathTv, @NonNull ImageView playIv,
      @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.choiceIv = choiceIv;
    this.nameTv = nameTv;
    this.pathTv = pathTv;
    this.playIv = playIv;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand afterwards. This way bind sees the
    // same root view whether or not it was attached, and attachToParent=true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.adapter_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLocalMusicBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The children are checked in a fixed order: choice icon, name, path, play icon, size. If
    // several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.m_choice_iv;
      ImageView choiceIv = rootView.findViewById(id);
      if (choiceIv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_path_tv;
      TextView pathTv = rootView.findViewById(id);
      if (pathTv == null) {
        break missingId;
      }

      id = R.id.m_play_iv;
      ImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout, even when all
      // five children were found.
      return new AdapterLocalMusicBinding((LinearLayout) rootView, choiceIv, nameTv, pathTv, playIv,
          sizeTv);
    }
    // getResourceName gives the full package:type/entry name of the ID that failed. The message
    // therefore says which of the five views is absent, for example one ending in id/m_path_tv
    // when only the path text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
