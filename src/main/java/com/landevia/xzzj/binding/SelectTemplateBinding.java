/*
 * Wraps an inflated activity_select_template view tree and gives typed access to its frame
 * container, two GIF loading images, loading and result panes, loading text and submit text.
 * Callers either inflate the layout through one of the inflate overloads or hand an existing tree
 * to bind. Both routes end in bind, which looks up each required child in a fixed order and builds
 * the immutable holder, or throws when a child is absent.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

import pl.droidsonroids.gif.GifImageView;

public final class SelectTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final GifImageView loadingGiv;

  @NonNull
  public final GifImageView loadingGiv2;

  @NonNull
  public final LinearLayout loadingLl;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final LinearLayout resultLl;

  @NonNull
  public final TextView submitTv;

  private SelectTemplateBinding(@NonNull LinearLayout root, @NonNull FrameLayout flContainer,
      @NonNull GifImageView loadingGiv, @NonNull GifImageView loadingGiv2,
      @NonNull LinearLayout loadingLl, @NonNull TextView loadingTv, @NonNull LinearLayout resultLl,
      @NonNull TextView submitTv) {
    this.root = root;
    this.flContainer = flContainer;
    this.loadingGiv = loadingGiv;
    this.loadingGiv2 = loadingGiv2;
    this.loadingLl = loadingLl;
    this.loadingTv = loadingTv;
    this.resultLl = resultLl;
    this.submitTv = submitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters. Attaching
    // is done by hand on the next lines, which need a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_select_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTemplateBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so when a lookup returns null the break leaves it
    // naming that first missing view for the error below. Views after it are never checked.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.loading_giv;
      GifImageView loadingGiv = rootView.findViewById(id);
      if (loadingGiv == null) {
        break missingId;
      }

      id = R.id.loading_giv2;
      GifImageView loadingGiv2 = rootView.findViewById(id);
      if (loadingGiv2 == null) {
        break missingId;
      }

      id = R.id.loading_ll;
      LinearLayout loadingLl = rootView.findViewById(id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.result_ll;
      LinearLayout resultLl = rootView.findViewById(id);
      if (resultLl == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = rootView.findViewById(id);
      if (submitTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose top view is another type fails here with
      // a ClassCastException rather than the missing-view error.
      return new SelectTemplateBinding((LinearLayout) rootView, flContainer, loadingGiv, loadingGiv2,
          loadingLl, loadingTv, resultLl, submitTv);
    }
    // Reached only through a break. It turns the numeric ID into its resource name, so a missing
    // loading_tv, for example, is reported by name instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
