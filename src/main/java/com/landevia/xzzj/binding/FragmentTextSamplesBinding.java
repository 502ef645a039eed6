/*
 * Binds the view tree inflated from fragment_text_samples, exposing its root, a RelativeLayout, a
 * ListView and a ProgressWheel as fields resolved once. Creation always goes through bind, whether
 * a caller passes an existing view or inflates through either overload. bind returns an instance
 * only if all three lookups succeed. Otherwise it throws with the resource name of the first
 * missing id.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.ProgressWheel;

public final class FragmentTextSamplesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ListView samplesList;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * The constructor is private, so every field is set from a successful lookup in bind.
   */
  private FragmentTextSamplesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingLayout, @NonNull ListView samplesList,
      @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.samplesList = samplesList;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextSamplesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextSamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it size the root's layout params for
    // that parent without attaching it; attaching is left to the explicit addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_text_samples, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextSamplesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in order and stop at the first null, so only one missing view is reported even
    // if several are absent.
    missingId: {
      id = R.id.loading_layout;
      RelativeLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.m_samples_lv;
      ListView samplesList = rootView.findViewById(id);
      if (samplesList == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentTextSamplesBinding((RelativeLayout) rootView, loadingLayout, samplesList,
          progressWheel);
    }
    // id still holds the failed lookup, such as R.id.progress_wheel when only the wheel is absent,
    // and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
