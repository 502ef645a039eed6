/*
 * Binds the two views of the activity_audio_format layout to typed final fields, so callers reach
 * them without their own lookups. Either inflate overload builds the layout and hands its root to
 * bind. bind finds the export text view and the format grid, throws if either is absent, and
 * builds the instance.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class AudioFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exportTv;

  @NonNull
  public final GridView formatGridview;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every public
   * field is therefore non-null.
   */
  private AudioFormatBinding(@NonNull LinearLayout rootView, @NonNull TextView exportTv,
      @NonNull GridView formatGridview) {
    this.rootView = rootView;
    this.exportTv = exportTv;
    this.formatGridview = formatGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; attaching
    // happens separately below, so attachToParent alone decides it.
    View root = inflater.inflate(R.layout.activity_audio_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFormatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.export;
      TextView exportTv = rootView.findViewById(R.id.export);
      if (exportTv == null) {
        break missingId;
      }

      id = R.id.format_gridview;
      GridView formatGridview = rootView.findViewById(R.id.format_gridview);
      if (formatGridview == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new AudioFormatBinding((LinearLayout) rootView, exportTv, formatGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
