/*
 * Collects references to six named views from the media_info layout, which inflate adds directly
 * into a parent supplied by the caller. The binding's root is that parent itself rather than a
 * view of the layout, so bind searches the parent's whole subtree and getRoot returns the same
 * parent. Lookups run in a fixed order, and the first id whose view is missing ends the search and
 * is reported by its resource name.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;

import java.util.Objects;

public final class MediaInfoBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleImageView anchorImg;

  @NonNull
  public final TextView changeAudio;

  @NonNull
  public final RelativeLayout mediaInfo;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  private MediaInfoBinding(@NonNull View rootView, @NonNull CircleImageView anchorImg,
      @NonNull TextView changeAudio, @NonNull RelativeLayout mediaInfo,
      @NonNull TextView tvArtist, @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.anchorImg = anchorImg;
    this.changeAudio = changeAudio;
    this.mediaInfo = mediaInfo;
    this.tvArtist = tvArtist;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: without it the inflated views would have nowhere to attach, and bind
    // would have no tree to search.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent, because a non-null root
    // makes attachToRoot default to true.
    inflater.inflate(R.layout.media_info, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.anchor_img;
      CircleImageView anchorImg = (CircleImageView) rootView.findViewById(id);
      if (anchorImg == null) {
        break missingId;
      }

      id = R.id.change_audio;
      TextView changeAudio = (TextView) rootView.findViewById(id);
      if (changeAudio == null) {
        break missingId;
      }

      id = R.id.media_info;
      RelativeLayout mediaInfo = (RelativeLayout) rootView.findViewById(id);
      if (mediaInfo == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = (TextView) rootView.findViewById(id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MediaInfoBinding(rootView, anchorImg, changeAudio, mediaInfo, tvArtist,
          tvDuration, tvTitle);
    }
    // id holds the first id whose lookup returned null, for example tv_artist when anchor_img,
    // change_audio and media_info were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
