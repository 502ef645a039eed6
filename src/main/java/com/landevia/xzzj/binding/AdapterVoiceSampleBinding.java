/*
 * Binds the adapter_voice_sample layout: a LinearLayout root and six child views found by id,
 * among them a GradientView from the baseutils library and a nested RelativeLayout. The inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent, and pass it
 * to bind. bind searches the tree once per view and either returns a fully populated binding or
 * throws, so every public field on a returned instance is non-null.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class AdapterVoiceSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final GradientView makeText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  private AdapterVoiceSampleBinding(@NonNull LinearLayout rootView, @NonNull View lineView,
      @NonNull ImageView arrowImage, @NonNull TextView contentText, @NonNull GradientView makeText,
      @NonNull RelativeLayout rootLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.arrowImage = arrowImage;
    this.contentText = contentText;
    this.makeText = makeText;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVoiceSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVoiceSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_voice_sample, parent, false);
    // parent is read only here and in the inflate call; attachToParent true with a null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVoiceSampleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Six lookups in fixed order; the first that returns null breaks out with id still holding its
    // resource id, e.g. a layout lacking m_content_tv fails after the line and arrow views were
    // found, and the message names m_content_tv.
    missingId: {
      id = R.id.line;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.m_arrow_iv;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.m_content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.m_make_tv;
      GradientView makeText = rootView.findViewById(id);
      if (makeText == null) {
        break missingId;
      }

      id = R.id.m_root_rl;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new AdapterVoiceSampleBinding((LinearLayout) rootView, lineView, arrowImage,
          contentText, makeText, rootLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
