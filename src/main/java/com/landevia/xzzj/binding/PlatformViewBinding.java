/*
 * Binds the platform fragment layout: a LinearLayout root holding a RecyclerView and a TextView
 * that callers reach through public fields. Both inflate variants funnel into bind, which looks
 * the two views up once by id. It either returns a complete binding or throws, so a caller never
 * sees a binding with a null field.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;

public final class PlatformViewBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView platformRv;

  @NonNull
  public final TextView rewardTv;

  private PlatformViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView platformRv,
      @NonNull TextView rewardTv) {
    this.rootView = rootView;
    this.platformRv = platformRv;
    this.rewardTv = rewardTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout parameters from XML are not applied until
    // something adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.m_platform_rv;
      RecyclerView platformRv = rootView.findViewById(id);
      if (platformRv == null) {
        break missingId;
      }

      id = R.id.m_reward_tv;
      // findViewById searches the whole subtree under rootView, so this text view may sit at any
      // depth, not only as a direct child.
      TextView rewardTv = rootView.findViewById(id);
      if (rewardTv == null) {
        break missingId;
      }

      return new PlatformViewBinding((LinearLayout) rootView, platformRv, rewardTv);
    }
    // id is whichever of the two ids was being looked up when the break fired, so if the list
    // exists but the text view does not, the message names m_reward_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
