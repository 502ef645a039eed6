/*
 * Wraps the image-to-text fragment layout and keeps final references to its seven child views, so
 * callers skip repeated lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind resolves each view by ID and builds the instance through the private constructor, and
 * it can also wrap a view that was already inflated.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class AiDrawImageToTextFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addImageText;

  @NonNull
  public final TextView aisleText;

  @NonNull
  public final TextView aisleText2;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final GradientView submitView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView upImageView;

  private AiDrawImageToTextFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addImageText, @NonNull TextView aisleText, @NonNull TextView aisleText2,
      @NonNull NestedScrollView nestedScrollView, @NonNull GradientView submitView,
      @NonNull TextView contentText, @NonNull ImageView upImageView) {
    this.rootView = rootView;
    this.addImageText = addImageText;
    this.aisleText = aisleText;
    this.aisleText2 = aisleText2;
    this.nestedScrollView = nestedScrollView;
    this.submitView = submitView;
    this.contentText = contentText;
    this.upImageView = upImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDrawImageToTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to generate layout params from, so the
    // root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDrawImageToTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent; any attaching is done by the addView below, and bind still receives the layout root.
    View root = inflater.inflate(R.layout.fragment_ai_draw_image_to_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDrawImageToTextFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup jumps past the constructor call with id still holding that view's ID; e.g.
    // if R.id.aisle_tv is absent, the five lookups after it are skipped and the exception names
    // aisle_tv.
    missingId: {
      id = R.id.add_image_tv;
      TextView addImageText = rootView.findViewById(id);
      if (addImageText == null) {
        break missingId;
      }

      id = R.id.aisle_tv;
      TextView aisleText = rootView.findViewById(id);
      if (aisleText == null) {
        break missingId;
      }

      id = R.id.aisle_tv2;
      TextView aisleText2 = rootView.findViewById(id);
      if (aisleText2 == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.submit_gv;
      GradientView submitView = rootView.findViewById(id);
      if (submitView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.up_image_iv;
      ImageView upImageView = rootView.findViewById(id);
      if (upImageView == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AiDrawImageToTextFragmentBinding((LinearLayout) rootView, addImageText, aisleText,
          aisleText2, nestedScrollView, submitView, contentText, upImageView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
