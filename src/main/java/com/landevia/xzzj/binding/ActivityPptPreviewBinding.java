/*
 * Binds the PPT preview layout to typed view references. `inflate` builds the tree from
 * `R.layout.activity_ppt_preview` and hands its root to `bind`. `bind` looks up eleven views of
 * mixed types (`LinearLayout`, `TextView`, `FrameLayout`, `GifImageView`) and stops at the first
 * one missing. Only a full set of views reaches the private constructor, so every public field is
 * non-null. `getRoot` returns the root `LinearLayout` for use as the screen's content view.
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

/** ViewBinding for activity_ppt_preview.xml. Field names derived from activity_ppt_preview.xml ids. */
public final class ActivityPptPreviewBinding implements ViewBinding {

  /**
   * Private root, exposed only via `getRoot`.
   */
  @NonNull private final LinearLayout rootLayout;
  @NonNull public final LinearLayout bottomLl;
  @NonNull public final LinearLayout bottomLl2;
  @NonNull public final TextView exportTv;
  @NonNull public final FrameLayout flContainer;
  /**
   * `GifImageView` comes from the android-gif-drawable library; this field is looked up by
   * `R.id.loading_giv`, so field name and id differ here.
   */
  @NonNull public final GifImageView loadingGif;
  @NonNull public final GifImageView loadingGif2;
  @NonNull public final LinearLayout loadingLl;
  @NonNull public final TextView loadingTv;
  @NonNull public final LinearLayout resultLl;
  @NonNull public final TextView submitTv;
  @NonNull public final TextView switchTv;

  /**
   * Reached only from `bind`. Parameter order matches field order, but several parameters share a
   * type (`bottomLl`/`bottomLl2`, `loadingGif`/`loadingGif2`, and the `TextView`s), so a swapped
   * argument would compile unnoticed.
   */
  private ActivityPptPreviewBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout bottomLl,
      @NonNull LinearLayout bottomLl2,
      @NonNull TextView exportTv,
      @NonNull FrameLayout flContainer,
      @NonNull GifImageView loadingGif,
      @NonNull GifImageView loadingGif2,
      @NonNull LinearLayout loadingLl,
      @NonNull TextView loadingTv,
      @NonNull LinearLayout resultLl,
      @NonNull TextView submitTv,
      @NonNull TextView switchTv) {
    this.rootLayout = rootLayout;
    this.bottomLl = bottomLl;
    this.bottomLl2 = bottomLl2;
    this.exportTv = exportTv;
    this.flContainer = flContainer;
    this.loadingGif = loadingGif;
    this.loadingGif2 = loadingGif2;
    this.loadingLl = loadingLl;
    this.loadingTv = loadingTv;
    this.resultLl = resultLl;
    this.submitTv = submitTv;
    this.switchTv = switchTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent; the root's layout attributes get no `LayoutParams` and the view
   * stays detached.
   */
  @NonNull
  public static ActivityPptPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching while still letting a non-null parent produce
    // `LayoutParams`; attaching happens just below when requested.
    View root = inflater.inflate(R.layout.activity_ppt_preview, parent, false);
    // Callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error path can name whichever view was absent.
    int id;
    // Each failed lookup breaks to the code after this block. For instance, if `fl_container` is
    // missing, the first three lookups succeed, `id` ends as `R.id.fl_container`, and the later
    // views are never searched.
    missingId: {
      id = R.id.bottom_ll;
      LinearLayout bottomLl = rootView.findViewById(R.id.bottom_ll);
      if (bottomLl == null) break missingId;

      id = R.id.bottom_ll2;
      LinearLayout bottomLl2 = rootView.findViewById(R.id.bottom_ll2);
      if (bottomLl2 == null) break missingId;

      id = R.id.export_tv;
      TextView exportTv = rootView.findViewById(R.id.export_tv);
      if (exportTv == null) break missingId;

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(R.id.fl_container);
      if (flContainer == null) break missingId;

      id = R.id.loading_giv;
      GifImageView loadingGif = rootView.findViewById(R.id.loading_giv);
      if (loadingGif == null) break missingId;

      id = R.id.loading_giv2;
      GifImageView loadingGif2 = rootView.findViewById(R.id.loading_giv2);
      if (loadingGif2 == null) break missingId;

      id = R.id.loading_ll;
      LinearLayout loadingLl = rootView.findViewById(R.id.loading_ll);
      if (loadingLl == null) break missingId;

      id = R.id.loading_tv;
      TextView loadingTv = rootView.findViewById(R.id.loading_tv);
      if (loadingTv == null) break missingId;

      id = R.id.result_ll;
      LinearLayout resultLl = rootView.findViewById(R.id.result_ll);
      if (resultLl == null) break missingId;

      id = R.id.submit_tv;
      TextView submitTv = rootView.findViewById(R.id.submit_tv);
      if (submitTv == null) break missingId;

      id = R.id.switch_tv;
      TextView switchTv = rootView.findViewById(R.id.switch_tv);
      if (switchTv == null) break missingId;

      // The root must be a `LinearLayout`, or this cast throws `ClassCastException`.
      return new ActivityPptPreviewBinding((LinearLayout) rootView, bottomLl, bottomLl2, exportTv,
          flContainer, loadingGif, loadingGif2, loadingLl, loadingTv, resultLl, submitTv, switchTv);
    }
    // Converts the numeric id to its "package:type/entry" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
