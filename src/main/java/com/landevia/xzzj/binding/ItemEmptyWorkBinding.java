/*
 * Binds the item_empty_work layout, whose root ConstraintLayout is exposed twice, as getRoot and
 * as container, along with the ImageView icEmptyAdvancedOriginal. bind casts the root, looks up
 * the one image child, and either builds the binding or throws with that child's resource name.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ItemEmptyWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Set in bind from rootView, so it is the same object getRoot returns; no child lookup feeds it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icEmptyAdvancedOriginal;

  private ItemEmptyWorkBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull ImageView icEmptyAdvancedOriginal) {
    this.root = root;
    this.container = container;
    this.icEmptyAdvancedOriginal = icEmptyAdvancedOriginal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemEmptyWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empty_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyWorkBinding bind(@NonNull View rootView) {
    // A missing view is reported by the resource name of its id.
    // The root view doubles as the container.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    // Only one lookup can fail, so a break always reports R.id.ic_empty_advanced_original.
    missingId: {
      id = R.id.ic_empty_advanced_original;
      ImageView icEmptyAdvancedOriginal = rootView.findViewById(id);
      if (icEmptyAdvancedOriginal == null) {
        break missingId;
      }

      // The root is cast twice, once for container above and once here, so a root that is not a
      // ConstraintLayout fails at the earlier cast before any lookup.
      return new ItemEmptyWorkBinding((ConstraintLayout) rootView, container,
          icEmptyAdvancedOriginal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
