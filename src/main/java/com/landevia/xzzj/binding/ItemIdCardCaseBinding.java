/*
 * Binds the item_id_card_case layout: a LinearLayout root holding a FrameLayout, a RoundImageView
 * and a TextView, each found once by id. inflate builds the view tree and passes its root to bind.
 * bind either returns the holder with all three references set or throws an exception naming the
 * first missing id. getRoot hands back the LinearLayout so it can be used as the item's view.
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

import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public final class ItemIdCardCaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final RoundImageView ivImage;

  @NonNull
  public final TextView tvText;

  private ItemIdCardCaseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flLayout,
      @NonNull RoundImageView ivImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdCardCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdCardCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_id_card_case, parent, false);
    // attachToParent true with a null parent fails at addView; the inflater itself never attaches
    // the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdCardCaseBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order fl, iv, tv, and a break leaves id at the failed lookup. If iv and
    // tv are both missing, the message names iv.
    missingId: {
      id = R.id.fl;
      FrameLayout flLayout = rootView.findViewById(id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.iv;
      RoundImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Built only when all three lookups found a view; the root cast throws ClassCastException if
      // the top element is not a LinearLayout.
      return new ItemIdCardCaseBinding((LinearLayout) rootView, flLayout, ivImage, tvText);
    }
    // Only a break reaches this line, so id always refers to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
