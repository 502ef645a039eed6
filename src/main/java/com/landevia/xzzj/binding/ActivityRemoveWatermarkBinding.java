/*
 * Binds the views of one layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up three child views by id and wraps them with the root in one holder whose
 * fields are final. Callers read the public fields and getRoot after either factory returns, and
 * the private constructor is reached only through bind.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ActivityRemoveWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView playLayout;

  @NonNull
  public final TextView copyUrlTv;

  private ActivityRemoveWatermarkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout deleteLayout,
      @NonNull TextView playLayout,
      @NonNull TextView copyUrlTv) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.playLayout = playLayout;
    this.copyUrlTv = copyUrlTv;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters for the root
    // without adding it, so the view is added at most once below; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remove_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveWatermarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.m_delete_ll;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.play_layout;
      TextView playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.tv_copy_url;
      TextView copyUrlTv = rootView.findViewById(id);
      if (copyUrlTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type fails
      // here with a ClassCastException even when all three children were found.
      return new ActivityRemoveWatermarkBinding((LinearLayoutCompat) rootView, deleteLayout,
          playLayout, copyUrlTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
