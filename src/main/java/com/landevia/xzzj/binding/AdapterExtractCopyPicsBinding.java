/*
 * Holds typed references to the two image views of the adapter_extract_copy_pics layout together
 * with its LinearLayout root. Either inflate overload inflates that layout and hands it to bind,
 * which looks up both images and builds the binding only if both are found.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class AdapterExtractCopyPicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView selectImage;

  private AdapterExtractCopyPicsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView picImage, @NonNull ImageView selectImage) {
    this.rootView = rootView;
    this.picImage = picImage;
    this.selectImage = selectImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterExtractCopyPicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterExtractCopyPicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets parent supply layout parameters; attachment happens
    // only through addView below, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.adapter_extract_copy_pics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterExtractCopyPicsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in order and id keeps the one last tried, so if m_pic_iv is missing the
    // error names it and m_select_iv is never searched.
    missingId: {
      id = R.id.m_pic_iv;
      ImageView picImage = rootView.findViewById(id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.m_select_iv;
      ImageView selectImage = rootView.findViewById(id);
      if (selectImage == null) {
        break missingId;
      }

      return new AdapterExtractCopyPicsBinding((LinearLayout) rootView, picImage, selectImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
