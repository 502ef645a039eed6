/*
 * Binds the activity_fragment layout, whose FrameLayout root holds a background image, a content
 * FrameLayout and an included title bar. Callers use inflate, which adds the root to the parent
 * only when asked, or call bind on an existing root. Lookups run in the order bg_iv, content_fl,
 * include_title. The first missing id stops the search with a NullPointerException naming that id,
 * so a returned binding always has all three views.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Wraps the include_title view in its own binding, so the title's child views are reached
   * through that object.
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  private FragmentContainerBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgImage,
      @NonNull FrameLayout contentFrame, @NonNull IncludeTitleBinding includeTitle) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.contentFrame = contentFrame;
    this.includeTitle = includeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for layout params; addView below attaches it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // A break from any null check jumps past the return, carrying the current id to the error
    // message.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.content_fl;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // This runs only after the null check, so IncludeTitleBinding.bind never receives null from
      // this method.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      // The cast requires the root to be a FrameLayout; any other type throws ClassCastException.
      return new FragmentContainerBinding((FrameLayout) rootView, bgImage, contentFrame,
          binding_includeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
