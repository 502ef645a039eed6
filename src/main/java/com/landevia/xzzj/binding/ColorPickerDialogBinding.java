/*
 * Wraps the color_picker_dialog layout by looking up its thirteen child views once and holding
 * them as typed final fields, so callers read them without repeated findViewById calls. Both
 * inflate overloads inflate the layout and pass the root to bind, the only caller of the private
 * constructor. bind checks every required id in a fixed order and stops at the first missing one,
 * so a returned binding never holds a null view.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.colorpicker.ColorPlateView;

public final class ColorPickerDialogBinding implements ViewBinding {
  /**
   * The top-level view itself, the same object passed to bind and cast there; kept private and
   * exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView alphaCursor;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ColorPlateView colorPlate;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView hueCursor;

  @NonNull
  public final ImageView imgAlphaBottom;

  @NonNull
  public final ImageView imgHue;

  @NonNull
  public final ImageView mCloseIv;

  @NonNull
  public final GradientView mSureTv;

  @NonNull
  public final TextView mTitleTv;

  @NonNull
  public final ImageView plateCursor;

  @NonNull
  public final View viewNewColor;

  @NonNull
  public final View viewOverlay;

  /**
   * Private so that instances come only from bind, which has already verified every view before
   * calling here; it just stores the references.
   */
  private ColorPickerDialogBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView alphaCursor, @NonNull RelativeLayout bottom,
      @NonNull ColorPlateView colorPlate, @NonNull RelativeLayout container,
      @NonNull ImageView hueCursor, @NonNull ImageView imgAlphaBottom,
      @NonNull ImageView imgHue, @NonNull ImageView mCloseIv, @NonNull GradientView mSureTv,
      @NonNull TextView mTitleTv, @NonNull ImageView plateCursor, @NonNull View viewNewColor,
      @NonNull View viewOverlay) {
    this.rootLayout = rootLayout;
    this.alphaCursor = alphaCursor;
    this.bottom = bottom;
    this.colorPlate = colorPlate;
    this.container = container;
    this.hueCursor = hueCursor;
    this.imgAlphaBottom = imgAlphaBottom;
    this.imgHue = imgHue;
    this.mCloseIv = mCloseIv;
    this.mSureTv = mSureTv;
    this.mTitleTv = mTitleTv;
    this.plateCursor = plateCursor;
    this.viewNewColor = viewNewColor;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is left
   * unattached.
   */
  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still uses parent to build layout params but returns
    // the inflated root itself, which bind needs; with true it would return parent instead, so
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.color_picker_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    // Each step assigns the id before its lookup, so after a break this holds the id of the first
    // view that was not found.
    int id;
    // Any break skips the return and falls through to the error below; reaching the end of the
    // block means all thirteen views exist.
    missingId: {
      id = R.id.alpha_Cursor;
      ImageView alphaCursor = rootView.findViewById(id);
      if (alphaCursor == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.color_plate;
      ColorPlateView colorPlate = rootView.findViewById(id);
      if (colorPlate == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hue_cursor;
      ImageView hueCursor = rootView.findViewById(id);
      if (hueCursor == null) {
        break missingId;
      }

      id = R.id.img_alpha_bottom;
      ImageView imgAlphaBottom = rootView.findViewById(id);
      if (imgAlphaBottom == null) {
        break missingId;
      }

      id = R.id.img_hue;
      ImageView imgHue = rootView.findViewById(id);
      if (imgHue == null) {
        break missingId;
      }

      id = R.id.m_close_iv;
      ImageView mCloseIv = rootView.findViewById(id);
      if (mCloseIv == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      GradientView mSureTv = rootView.findViewById(id);
      if (mSureTv == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView mTitleTv = rootView.findViewById(id);
      if (mTitleTv == null) {
        break missingId;
      }

      id = R.id.plate_cursor;
      ImageView plateCursor = rootView.findViewById(id);
      if (plateCursor == null) {
        break missingId;
      }

      id = R.id.view_new_color;
      View viewNewColor = rootView.findViewById(id);
      if (viewNewColor == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = rootView.findViewById(id);
      if (viewOverlay == null) {
        break missingId;
      }

      // The layout's top-level view must be a RelativeLayout; any other root type makes this cast
      // throw a ClassCastException.
      return new ColorPickerDialogBinding((RelativeLayout) rootView, alphaCursor, bottom,
          colorPlate, container, hueCursor, imgAlphaBottom, imgHue, mCloseIv, mSureTv, mTitleTv,
          plateCursor, viewNewColor, viewOverlay);
    }
    // Example: if only bottom is absent, id was last set to R.id.bottom, so the message carries
    // that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
