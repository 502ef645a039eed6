/*
 * Gives typed access to the four views of the item_inspiration_example layout, whose root must be
 * a ConstraintLayout. inflate creates the layout and bind resolves each child by id. Construction
 * succeeds only once every view is found, so callers can use the public fields without null
 * checks. Otherwise bind throws a NullPointerException naming the first id it could not find.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public final class ItemInspirationExampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final TextView nameText;

  /**
   * The field is declared as a GradientView, so the view with m_type_tv must be that widget even
   * though its id reads like a text view; a mismatch throws ClassCastException in bind.
   */
  @NonNull
  public final GradientView typeView;

  @NonNull
  public final TextView contentText;

  private ItemInspirationExampleBinding(@NonNull ConstraintLayout root,
      @NonNull RoundImageView image, @NonNull TextView nameText, @NonNull GradientView typeView,
      @NonNull TextView contentText) {
    this.root = root;
    this.image = image;
    this.nameText = nameText;
    this.typeView = typeView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemInspirationExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspirationExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, which matters when rows are created for
    // a list container that attaches them itself; pass attachToParent true only with a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_inspiration_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspirationExampleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Control leaves this block either through the return, with all four views present, or through
    // a break that leaves id set to the missing view's id. Lookups go iv, m_name_tv, m_type_tv,
    // tv, so if both iv and tv are absent only iv is reported.
    missingId: {
      id = R.id.iv;
      RoundImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.m_type_tv;
      GradientView typeView = rootView.findViewById(id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemInspirationExampleBinding((ConstraintLayout) rootView, image, nameText,
          typeView, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
