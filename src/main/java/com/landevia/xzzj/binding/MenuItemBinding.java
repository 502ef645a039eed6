/*
 * Gives typed access to a menu row from the adapter_fmod layout: a circular image, a name and a
 * selection marker under a RelativeLayout root. inflate builds the row and bind looks up the three
 * children by id. The private constructor is reached only when all three exist, so every public
 * field is non-null. A missing child raises a NullPointerException naming its resource.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CircleImageView menuImage;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final ImageView selectImage;

  private MenuItemBinding(@NonNull RelativeLayout root, @NonNull CircleImageView menuImage,
      @NonNull TextView menuName, @NonNull ImageView selectImage) {
    this.root = root;
    this.menuImage = menuImage;
    this.menuName = menuName;
    this.selectImage = selectImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the inflater only uses parent to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.adapter_fmod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // menu_img is checked first, then menu_name, then select_img; the first miss breaks out with
    // id still holding that id, and later views are not looked up.
    missingId: {
      id = R.id.menu_img;
      CircleImageView menuImage = rootView.findViewById(id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = rootView.findViewById(id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImage = rootView.findViewById(id);
      if (selectImage == null) {
        break missingId;
      }

      // This cast requires the row's top element to be a RelativeLayout, or it throws
      // ClassCastException.
      return new MenuItemBinding((RelativeLayout) rootView, menuImage, menuName, selectImage);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
