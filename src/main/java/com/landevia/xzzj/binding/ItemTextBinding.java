/*
 * Holds two separate view bindings, each for a LinearLayout whose only required child is one
 * TextView. The outer class binds item_text and exposes contentTv; the nested Vkafuc2 binds its
 * own layout and exposes tvText. Both follow the same path: inflate without attaching, add the
 * root to the parent if asked, then bind. Bind either returns the wrapper or throws naming the
 * missing ID.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.R;
import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView contentTv;

  private ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv) {
    this.rootLayout = rootView;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, which suits adapters that attach item views later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item's own root, which bind
    // then searches.
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The single lookup either reaches the constructor or breaks to the throw below with id set to
    // R.id.content_tv.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemTextBinding((LinearLayout) rootView, contentTv);
    }
    // Lookup failure is reported as a NullPointerException carrying the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * ViewBinding 用于 R.layout.czgu_com_landevia_czgu_gahwbr17_activity_vkafuc2。
   */
  public static final class Vkafuc2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    /**
     * Private, so instances come only from bind, which has already checked that tvText exists.
     */
    private Vkafuc2(@NonNull LinearLayout rootView, @NonNull TextView tvText) {
      this.rootView = rootView;
      this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static Vkafuc2 inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static Vkafuc2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // false keeps this nested binding's root as the returned view; the optional addView below
      // does the attaching.
      View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_gahwbr17_activity_vkafuc2, parent, false);
      if (attachToParent) {
        // parent is only used when attachToParent is true and must then be non-null.
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static Vkafuc2 bind(@NonNull View rootView) {
      // 缺少视图时，按其资源名报错
      int id;
      missingId: {
        id = R.id.tv_text_rhghme;
        TextView tvText = rootView.findViewById(id);
        if (tvText == null) {
          break missingId;
        }

        // Only reached when tv_text_rhghme was found; the root must be a LinearLayout.
        return new Vkafuc2((LinearLayout) rootView, tvText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
