/*
 * Wraps an included title bar view and exposes its back button and title text. It has only bind,
 * which the including binding calls with the include's root. Both views must be present, or bind
 * throws naming the first one missing.
 */
package com.landevia.xzzj.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * Binding for the included title bar: a back button (m_back_iv) and a title text (m_title_tv).
 */
public final class IncludeTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  private IncludeTitleBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends in a return when both views are found. Any break leaves id set to
    // the view that was missing.
    missingId: {
      id = R.id.m_back_iv;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new IncludeTitleBinding(rootView, backButton, titleText);
    }
    // Turns the numeric id into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
