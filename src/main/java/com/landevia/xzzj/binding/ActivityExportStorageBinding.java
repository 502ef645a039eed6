/*
 * Wraps the inflated export-storage layout so callers reach its close button, scan button and step
 * text through typed fields instead of repeated ID lookups. Both inflate overloads lead into bind,
 * which looks up each child by ID in a fixed order and throws if one is absent. A binding that is
 * returned therefore always holds non-null views.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

/**
 * A view binding class for the layout file 'activity_export_u_storage.xml'. 
 */
public final class ActivityExportStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Holds the same view as root: bind assigns the cast root view here rather than a child found by
   * ID.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final TextView step2Text;

  private ActivityExportStorageBinding(@NonNull LinearLayout root,
      @NonNull ImageButton closeButton, @NonNull LinearLayout container,
      @NonNull Button scanButton, @NonNull TextView step2Text) {
    this.root = root;
    this.closeButton = closeButton;
    this.container = container;
    this.scanButton = scanButton;
    this.step2Text = step2Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityExportStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it supplies layout params without attaching. Attachment,
    // when asked for, happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_export_u_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportStorageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view. For
    // example, a missing scan button leaves id at R.id.scan, so the message names that resource.
    missingId: {
      id = R.id.close;
      ImageButton closeButton = (ImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.scan;
      Button scanButton = (Button) rootView.findViewById(id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.step2;
      TextView step2Text = (TextView) rootView.findViewById(id);
      if (step2Text == null) {
        break missingId;
      }

      // If the layout's top-level view is not a LinearLayout, this cast throws ClassCastException
      // instead of the missing-view exception.
      return new ActivityExportStorageBinding((LinearLayout) rootView, closeButton, container,
          scanButton, step2Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
