/*
 * Wraps the views of the activity_advanced_setup layout in one object with a final field per view,
 * so callers can reach its five RecyclerViews, four ImageViews and three TextViews without their
 * own lookups. Either inflate overload builds the layout and hands its root to bind. bind looks up
 * every view by id, fails on the first one that is absent, and otherwise passes them all to the
 * private constructor. Callers can also call bind directly on a hierarchy they inflated
 * themselves.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ActivityAdvancedSetupBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind casts the view it is given to
   * LinearLayout, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView articleTypeRv;

  @NonNull
  public final RecyclerView articleTypeRv2;

  @NonNull
  public final ImageView bgIv1;

  @NonNull
  public final ImageView bgIv2;

  @NonNull
  public final ImageView bgIv3;

  @NonNull
  public final ImageView bgIv4;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final RecyclerView modificationRangeRv;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final RecyclerView readerRv;

  @NonNull
  public final RecyclerView styleRv;

  @NonNull
  public final TextView tipTv;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityAdvancedSetupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView articleTypeRv, @NonNull RecyclerView articleTypeRv2,
      @NonNull ImageView bgIv1, @NonNull ImageView bgIv2, @NonNull ImageView bgIv3,
      @NonNull ImageView bgIv4, @NonNull TextView cancelTv,
      @NonNull RecyclerView modificationRangeRv, @NonNull TextView okTv,
      @NonNull RecyclerView readerRv, @NonNull RecyclerView styleRv, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.articleTypeRv = articleTypeRv;
    this.articleTypeRv2 = articleTypeRv2;
    this.bgIv1 = bgIv1;
    this.bgIv2 = bgIv2;
    this.bgIv3 = bgIv3;
    this.bgIv4 = bgIv4;
    this.cancelTv = cancelTv;
    this.modificationRangeRv = modificationRangeRv;
    this.okTv = okTv;
    this.readerRv = readerRv;
    this.styleRv = styleRv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent, so the root gets no layout params from a container and stays
   * unattached until the caller adds it.
   */
  @NonNull
  public static ActivityAdvancedSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; a non-null parent still supplies its layout params, and attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_advanced_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedSetupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id before calling findViewById, so when a check breaks out of the
    // labeled block, id names the view that was not found.
    int id;
    // Lookups run in field order and stop at the first missing view; for example, if bg_iv3 is
    // absent, the first four lookups succeed, id is left at R.id.bg_iv3 and the remaining seven
    // ids are never searched.
    missingId: {
      id = R.id.article_type_rv;
      RecyclerView articleTypeRv = rootView.findViewById(id);
      if (articleTypeRv == null) {
        break missingId;
      }

      id = R.id.article_type_rv2;
      RecyclerView articleTypeRv2 = rootView.findViewById(id);
      if (articleTypeRv2 == null) {
        break missingId;
      }

      id = R.id.bg_iv1;
      ImageView bgIv1 = rootView.findViewById(id);
      if (bgIv1 == null) {
        break missingId;
      }

      id = R.id.bg_iv2;
      ImageView bgIv2 = rootView.findViewById(id);
      if (bgIv2 == null) {
        break missingId;
      }

      id = R.id.bg_iv3;
      ImageView bgIv3 = rootView.findViewById(id);
      if (bgIv3 == null) {
        break missingId;
      }

      id = R.id.bg_iv4;
      ImageView bgIv4 = rootView.findViewById(id);
      if (bgIv4 == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.modification_range_rv;
      RecyclerView modificationRangeRv = rootView.findViewById(id);
      if (modificationRangeRv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = rootView.findViewById(id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.reader_rv;
      RecyclerView readerRv = rootView.findViewById(id);
      if (readerRv == null) {
        break missingId;
      }

      id = R.id.style_rv;
      RecyclerView styleRv = rootView.findViewById(id);
      if (styleRv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ActivityAdvancedSetupBinding((LinearLayout) rootView, articleTypeRv,
          articleTypeRv2, bgIv1, bgIv2, bgIv3, bgIv4, cancelTv, modificationRangeRv, okTv, readerRv,
          styleRv, tipTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
