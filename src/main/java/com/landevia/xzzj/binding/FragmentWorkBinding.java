/*
 * Wraps the fragment_work layout: a RelativeLayout root holding a draggable image, a
 * SmartRefreshLayout, a tip TextView and a RecyclerView, each exposed as a final field. Creation
 * runs inflate, then bind. Bind looks up the four children by ID in the order they are declared,
 * and builds the binding only if every one is found; otherwise it throws with the name of the
 * missing one.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.DraggableImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentWorkBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final DraggableImageView refreshIv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final RecyclerView workRv;

  private FragmentWorkBinding(@NonNull RelativeLayout rootView,
      @NonNull DraggableImageView refreshIv, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvTip, @NonNull RecyclerView workRv) {
    this.rootLayout = rootView;
    this.refreshIv = refreshIv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTip = tvTip;
    this.workRv = workRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that place the returned root into a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the RelativeLayout itself; with true it would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_work, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Lookups run in order, and the first null leaves this block early. If refresh_iv is found but
    // smartRefreshLayout is not, id still holds R.id.smartRefreshLayout when control lands after
    // the block.
    missingId: {
      id = R.id.refresh_iv;
      DraggableImageView refreshIv = rootView.findViewById(id);
      if (refreshIv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.work_rv;
      RecyclerView workRv = rootView.findViewById(id);
      if (workRv == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new FragmentWorkBinding((RelativeLayout) rootView, refreshIv, smartRefreshLayout,
          tvTip, workRv);
    }
    // The resource name, not the bare integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
