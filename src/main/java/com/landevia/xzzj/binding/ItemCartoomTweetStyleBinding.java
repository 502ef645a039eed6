/*
 * Wraps the item_cartoom_tweet_style layout, whose top view must be a ConstraintLayout, and
 * exposes two RoundImageViews, one ImageView and one TextView as fields. Either inflate overload
 * builds the view tree and passes it to bind, which checks four ids in order and throws a
 * NullPointerException naming the first one not found.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.R;

public final class ItemCartoomTweetStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView bgSelectIv;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView text;

  /**
   * Private, so the only way to get an instance is through bind after all four lookups succeed.
   */
  private ItemCartoomTweetStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView bgSelectIv, @NonNull RoundImageView image,
      @NonNull ImageView moreImage, @NonNull TextView text) {
    this.rootView = rootView;
    this.bgSelectIv = bgSelectIv;
    this.image = image;
    this.moreImage = moreImage;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartoomTweetStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartoomTweetStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off in this call so that the inflated item itself, not the parent, is
    // returned; it is then added by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cartoom_tweet_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoomTweetStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bg_select_iv;
      RoundImageView bgSelectIv = rootView.findViewById(id);
      if (bgSelectIv == null) {
        break missingId;
      }

      // Field names differ from ids from here on: iv binds to image, more_iv to moreImage and tv
      // to text, so search by id, not by field name, when editing the layout.
      id = R.id.iv;
      RoundImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreImage = rootView.findViewById(id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all four views were found; the cast fails with ClassCastException if
      // the item layout's top view is not a ConstraintLayout.
      return new ItemCartoomTweetStyleBinding((ConstraintLayout) rootView, bgSelectIv, image,
          moreImage, text);
    }
    // The exception carries the full resource name of the first missing id; for example, if
    // more_iv is absent, bg_select_iv and iv were found and the message names more_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
