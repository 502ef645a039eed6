/*
 * Binds the activity_ai_draw_info layout, whose root is a LinearLayout, to typed references for
 * seven child views: three TextViews, three GradientViews and a RoundImageView. Both inflate
 * overloads end in bind, which looks up each child by resource ID and builds the object only when
 * every lookup succeeds. The first ID that is not found is turned into a NullPointerException
 * naming that resource. The fields are final, so the references are fixed once bind returns.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public final class HttpUtils implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiCtagTv;

  @NonNull
  public final TextView callWordTitleTv;

  @NonNull
  public final TextView callWordTv;

  @NonNull
  public final GradientView copyGv;

  @NonNull
  public final GradientView downloadGv;

  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final GradientView submitGv;

  /**
   * Private, so instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private HttpUtils(@NonNull LinearLayout rootView, @NonNull TextView aiCtagTv,
      @NonNull TextView callWordTitleTv, @NonNull TextView callWordTv,
      @NonNull GradientView copyGv, @NonNull GradientView downloadGv,
      @NonNull RoundImageView imageView, @NonNull GradientView submitGv) {
    this.rootView = rootView;
    this.aiCtagTv = aiCtagTv;
    this.callWordTitleTv = callWordTitleTv;
    this.callWordTv = callWordTv;
    this.copyGv = copyGv;
    this.downloadGv = downloadGv;
    this.imageView = imageView;
    this.submitGv = submitGv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HttpUtils inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is not in any hierarchy until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpUtils inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false here so that the inflater only uses parent for layout params;
    // attaching is done by addView below, which puts the root last among the parent's children.
    View root = inflater.inflate(R.layout.activity_ai_draw_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpUtils bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that failed and can be
    // named in the exception.
    int id;
    // Any null lookup breaks out of this labeled block and skips the constructor, so a half-filled
    // binding is never returned.
    missingId: {
      id = R.id.ai_ctag_tv;
      TextView aiCtagTv = rootView.findViewById(R.id.ai_ctag_tv);
      if (aiCtagTv == null) {
        break missingId;
      }

      id = R.id.call_word_title_tv;
      TextView callWordTitleTv = rootView.findViewById(R.id.call_word_title_tv);
      if (callWordTitleTv == null) {
        break missingId;
      }

      id = R.id.call_word_tv;
      TextView callWordTv = rootView.findViewById(R.id.call_word_tv);
      if (callWordTv == null) {
        break missingId;
      }

      id = R.id.copy_gv;
      GradientView copyGv = rootView.findViewById(R.id.copy_gv);
      if (copyGv == null) {
        break missingId;
      }

      id = R.id.download_gv;
      GradientView downloadGv = rootView.findViewById(R.id.download_gv);
      if (downloadGv == null) {
        break missingId;
      }

      id = R.id.imageView;
      RoundImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.submit_gv;
      GradientView submitGv = rootView.findViewById(R.id.submit_gv);
      if (submitGv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so bind fails with ClassCastException if it is given a
      // view of another type.
      return new HttpUtils((LinearLayout) rootView, aiCtagTv, callWordTitleTv, callWordTv, copyGv,
          downloadGv, imageView, submitGv);
    }
    // getResourceName returns the full "package:type/entry" form, e.g. a missing copy_gv is
    // reported as "com.landevia.xzzj:id/copy_gv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
