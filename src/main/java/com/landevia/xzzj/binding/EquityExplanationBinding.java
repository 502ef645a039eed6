/*
 * Builds a holder over the activity_equity_explanation layout, whose only required child is a
 * title section reached by the commonTitle ID. bind finds that section as a plain View and wraps
 * it with IncludeTitleBinding.bind. The result is then exposed as a nested holder rather than as a
 * single widget.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class EquityExplanationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeTitleBinding commonTitle;

  private EquityExplanationBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeTitleBinding commonTitle) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EquityExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EquityExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_equity_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EquityExplanationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.commonTitle;
      // The lookup is typed as View, because only its presence is checked here. Its inner
      // structure is left to IncludeTitleBinding.bind.
      View commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }
      IncludeTitleBinding binding_commonTitle = IncludeTitleBinding.bind(commonTitle);

      // The root must itself be a RelativeLayout for this cast to succeed.
      return new EquityExplanationBinding((RelativeLayout) rootView, binding_commonTitle);
    }
    // This is reached only when commonTitle is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
