/*
 * Binds the normal ID-card list item: a ConstraintLayout root holding a nested RecyclerView of
 * functions, a portrait image, and name and description texts. The one-argument inflate delegates
 * with no parent. The three-argument form inflates, optionally attaches, then passes the root to
 * bind. bind checks all four children before the private constructor is reached.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * A view binding class for the layout file 'item_id_card_normal.xml'. 
 */
public final class ItemIdCardNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A nested list inside the item. Its adapter and layout manager are not set by this class and
   * must be supplied by the caller.
   */
  @NonNull
  public final RecyclerView functionList;

  @NonNull
  public final ImageView portrait;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  private ItemIdCardNormalBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView functionList, @NonNull ImageView portrait,
      @NonNull TextView description, @NonNull TextView name) {
    this.root = root;
    this.functionList = functionList;
    this.portrait = portrait;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemIdCardNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdCardNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_id_card_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdCardNormalBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID gets reported. If both tvDes and tvName are missing, the
    // block breaks with id still at R.id.tvDes, so only that one appears in the exception.
    missingId: {
      id = R.id.id_card_function_list;
      RecyclerView functionList = (RecyclerView) rootView.findViewById(id);
      if (functionList == null) {
        break missingId;
      }

      id = R.id.id_card_portrait;
      ImageView portrait = (ImageView) rootView.findViewById(id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemIdCardNormalBinding((ConstraintLayout) rootView, functionList, portrait,
          description, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
