/*
 * Keeps a title bar's root view without looking up any children. bind cannot fail, because it
 * looks nothing up and just stores the given view, which getRoot returns.
 */
package com.landevia.xzzj.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds the title bar that ChargeBinding includes; it binds no views of its own. */
public final class ChargeTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChargeTitleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeTitleBinding bind(@NonNull View rootView) {
    return new ChargeTitleBinding(rootView);
  }
}
