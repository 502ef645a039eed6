/*
 * Maps a LinearLayout-rooted layout to eighteen typed view fields. inflate expands
 * fragment_ai_draw_text_to_image, attaches it to a parent if asked, then passes the root to bind.
 * bind looks up every child by id once, and callers then read the final fields instead of
 * searching the tree again. bind also accepts an already inflated view, but the first id it cannot
 * find ends the call with a NullPointerException naming that resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public final class AiDrawTextToImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aisleTv;

  @NonNull
  public final TextView aisleTv2;

  @NonNull
  public final ImageView bgIv2;

  @NonNull
  public final ImageView bgIv3;

  @NonNull
  public final TextView clearTv;

  @NonNull
  public final ImageView describeIv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final RecyclerView exampleRv;

  @NonNull
  public final TextView exampleTv;

  /**
   * Typed as the project's own ChineseNumberEditText, so the view with id input_et must be that
   * class; bind's assignment throws ClassCastException for any other view type.
   */
  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final RecyclerView pictureScaleRv;

  @NonNull
  public final TextView pictureScaleTv;

  @NonNull
  public final RecyclerView styleRv;

  @NonNull
  public final TextView styleTv;

  @NonNull
  public final TextView styleTv2;

  @NonNull
  public final TextView submitGv;

  /**
   * Private, so instances come only from bind; the argument order here must match the order of
   * bind's constructor call, since many parameters share a type and a swap would still compile.
   */
  private AiDrawTextToImageBinding(@NonNull LinearLayout rootView, @NonNull TextView aisleTv,
      @NonNull TextView aisleTv2, @NonNull ImageView bgIv2, @NonNull ImageView bgIv3,
      @NonNull TextView clearTv, @NonNull ImageView describeIv,
      @NonNull TextView descriptionTv, @NonNull RecyclerView exampleRv,
      @NonNull TextView exampleTv, @NonNull ChineseNumberEditText inputEt,
      @NonNull NestedScrollView nestedScrollview, @NonNull TextView numberTv,
      @NonNull RecyclerView pictureScaleRv, @NonNull TextView pictureScaleTv,
      @NonNull RecyclerView styleRv, @NonNull TextView styleTv, @NonNull TextView styleTv2,
      @NonNull TextView submitGv) {
    this.rootView = rootView;
    this.aisleTv = aisleTv;
    this.aisleTv2 = aisleTv2;
    this.bgIv2 = bgIv2;
    this.bgIv3 = bgIv3;
    this.clearTv = clearTv;
    this.describeIv = describeIv;
    this.descriptionTv = descriptionTv;
    this.exampleRv = exampleRv;
    this.exampleTv = exampleTv;
    this.inputEt = inputEt;
    this.nestedScrollview = nestedScrollview;
    this.numberTv = numberTv;
    this.pictureScaleRv = pictureScaleRv;
    this.pictureScaleTv = pictureScaleTv;
    this.styleRv = styleRv;
    this.styleTv = styleTv;
    this.styleTv2 = styleTv2;
    this.submitGv = submitGv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDrawTextToImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so it gets no parent-derived LayoutParams until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDrawTextToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the inflater can build the root's
    // LayoutParams from the layout's width and height attributes without attaching it. This keeps
    // the returned view the layout root, whereas attaching here would return the parent.
    View root = inflater.inflate(R.layout.fragment_ai_draw_text_to_image, parent, false);
    // A true attachToParent requires a non-null parent; with null the next line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDrawTextToImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Each failed lookup breaks out past the return, so the throw below runs only when a view is
    // missing, and id still holds that view's id. The check order decides which id is reported: if
    // both aisle_tv2 and style_tv are absent, only aisle_tv2 is named.
    missingId: {
      id = R.id.aisle_tv;
      TextView aisleTv = rootView.findViewById(id);
      if (aisleTv == null) {
        break missingId;
      }

      id = R.id.aisle_tv2;
      TextView aisleTv2 = rootView.findViewById(id);
      if (aisleTv2 == null) {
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

      id = R.id.clear_tv;
      TextView clearTv = rootView.findViewById(id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.describe_iv;
      ImageView describeIv = rootView.findViewById(id);
      if (describeIv == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = rootView.findViewById(id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.example_rv;
      RecyclerView exampleRv = rootView.findViewById(id);
      if (exampleRv == null) {
        break missingId;
      }

      id = R.id.example_tv;
      TextView exampleTv = rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.input_et;
      ChineseNumberEditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = rootView.findViewById(id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = rootView.findViewById(id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.picture_scale_rv;
      RecyclerView pictureScaleRv = rootView.findViewById(id);
      if (pictureScaleRv == null) {
        break missingId;
      }

      id = R.id.picture_scale_tv;
      TextView pictureScaleTv = rootView.findViewById(id);
      if (pictureScaleTv == null) {
        break missingId;
      }

      id = R.id.style_rv;
      RecyclerView styleRv = rootView.findViewById(id);
      if (styleRv == null) {
        break missingId;
      }

      id = R.id.style_tv;
      TextView styleTv = rootView.findViewById(id);
      if (styleTv == null) {
        break missingId;
      }

      id = R.id.style_tv2;
      TextView styleTv2 = rootView.findViewById(id);
      if (styleTv2 == null) {
        break missingId;
      }

      id = R.id.submit_gv;
      TextView submitGv = rootView.findViewById(id);
      if (submitGv == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; otherwise this cast throws ClassCastException even
      // after every child was found.
      return new AiDrawTextToImageBinding((LinearLayout) rootView, aisleTv, aisleTv2, bgIv2,
          bgIv3, clearTv, describeIv, descriptionTv, exampleRv, exampleTv, inputEt,
          nestedScrollview, numberTv, pictureScaleRv, pictureScaleTv, styleRv, styleTv, styleTv2,
          submitGv);
    }
    // getResourceName gives the full package:type/entry form, which makes the missing view easy to
    // find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
