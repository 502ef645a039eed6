/*
 * Binds the views of the layout_id_card_indicator layout, a LinearLayout root with one ImageView
 * and one TextView. Inflating creates the tree and bind then fetches both children by ID. bind
 * throws with the resource name of the first child it cannot find. Otherwise it keeps the root
 * privately, behind getRoot, and exposes the two children as public final fields.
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

public final class IdCardIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indicatorImage;

  @NonNull
  public final TextView indicatorText;

  private IdCardIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView indicatorImage, @NonNull TextView indicatorText) {
    this.rootView = rootView;
    this.indicatorImage = indicatorImage;
    this.indicatorText = indicatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdCardIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdCardIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, since it would then return the parent instead of this
    // layout's root. The parent, when given, only shapes the root's layout params. attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_id_card_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdCardIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its ID in id. A break out of the block then leaves id on the
      // missing view, for example home_indicator_text when only the image was found.
      id = R.id.home_indicator_ima;
      ImageView indicatorImage = rootView.findViewById(R.id.home_indicator_ima);
      if (indicatorImage == null) {
        break missingId;
      }

      id = R.id.home_indicator_text;
      TextView indicatorText = rootView.findViewById(R.id.home_indicator_text);
      if (indicatorText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new IdCardIndicatorBinding((LinearLayout) rootView, indicatorImage, indicatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
