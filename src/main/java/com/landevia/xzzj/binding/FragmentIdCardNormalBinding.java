/*
 * Inflates or wraps a layout whose root is a ConstraintLayout, finds five child views by ID and
 * keeps them as final fields beside the root. Both inflate overloads end in bind, which either
 * returns an instance with every view present or throws, so callers never hold a binding with a
 * null view.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class FragmentIdCardNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tool0Image;

  @NonNull
  public final ImageView tool1Image;

  @NonNull
  public final ImageView tool2Image;

  @NonNull
  public final LinearLayout toolsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentIdCardNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tool0Image, @NonNull ImageView tool1Image, @NonNull ImageView tool2Image,
      @NonNull LinearLayout toolsLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tool0Image = tool0Image;
    this.tool1Image = tool1Image;
    this.tool2Image = tool2Image;
    this.toolsLayout = toolsLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdCardNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdCardNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent without
    // attaching. With true, inflate would return the parent instead of the new root, and bind
    // would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_id_card_normal, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdCardNormalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of this block leaves
    // id naming the first view not found. For example, if the first two lookups succeed and the
    // third fails, id is R.id.id_card_tools02 and the message names that entry.
    missingId: {
      id = R.id.id_card_tools00;
      ImageView tool0Image = (ImageView) rootView.findViewById(id);
      if (tool0Image == null) {
        break missingId;
      }

      id = R.id.id_card_tools01;
      ImageView tool1Image = (ImageView) rootView.findViewById(id);
      if (tool1Image == null) {
        break missingId;
      }

      id = R.id.id_card_tools02;
      ImageView tool2Image = (ImageView) rootView.findViewById(id);
      if (tool2Image == null) {
        break missingId;
      }

      id = R.id.llTools;
      LinearLayout toolsLayout = (LinearLayout) rootView.findViewById(id);
      if (toolsLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. rootView must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new FragmentIdCardNormalBinding((ConstraintLayout) rootView, tool0Image, tool1Image,
          tool2Image, toolsLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
