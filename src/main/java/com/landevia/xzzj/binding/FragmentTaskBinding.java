/*
 * Holds typed references to the twenty views of the task fragment layout under a LinearLayout
 * root. Four entries (earn, follow, share, video) each have an icon, a tip label, a text label and
 * a ConstraintLayout container, and there are also two extra tip labels, a GradientView and a
 * LinearLayout. inflate reads the layout and hands its root to bind, which resolves every child by
 * id in a fixed order. The instance is built only when all twenty are found; a missing view ends
 * binding with an exception naming its id, so a partly filled instance is never returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView earnIv;

  @NonNull
  public final TextView earnTip;

  @NonNull
  public final TextView earnTv;

  @NonNull
  public final ImageView followIv;

  @NonNull
  public final TextView followTip;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final ConstraintLayout earnLl;

  @NonNull
  public final TextView earnTipTv;

  @NonNull
  public final ConstraintLayout followLl;

  /**
   * Declared as the baseutils GradientView, so only that type's methods are reachable through this
   * field, whatever the Tv suffix suggests.
   */
  @NonNull
  public final GradientView outLoginTv;

  @NonNull
  public final ConstraintLayout shareLl;

  @NonNull
  public final ConstraintLayout videoLl;

  @NonNull
  public final TextView videoTipTv;

  @NonNull
  public final LinearLayout vipLl;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final TextView shareTip;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final ImageView videoIv;

  @NonNull
  public final TextView videoTip;

  @NonNull
  public final TextView videoTv;

  /**
   * The parameter order must match the single call in bind. Many arguments share a type (TextView,
   * ImageView), so swapping two would still compile but wire the wrong views; keep both lists in
   * step when adding a view.
   */
  private FragmentTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView earnIv,
      @NonNull TextView earnTip, @NonNull TextView earnTv, @NonNull ImageView followIv,
      @NonNull TextView followTip, @NonNull TextView followTv, @NonNull ConstraintLayout earnLl,
      @NonNull TextView earnTipTv, @NonNull ConstraintLayout followLl,
      @NonNull GradientView outLoginTv, @NonNull ConstraintLayout shareLl,
      @NonNull ConstraintLayout videoLl, @NonNull TextView videoTipTv, @NonNull LinearLayout vipLl,
      @NonNull ImageView shareIv, @NonNull TextView shareTip, @NonNull TextView shareTv,
      @NonNull ImageView videoIv, @NonNull TextView videoTip, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.earnIv = earnIv;
    this.earnTip = earnTip;
    this.earnTv = earnTv;
    this.followIv = followIv;
    this.followTip = followTip;
    this.followTv = followTv;
    this.earnLl = earnLl;
    this.earnTipTv = earnTipTv;
    this.followLl = followLl;
    this.outLoginTv = outLoginTv;
    this.shareLl = shareLl;
    this.videoLl = videoLl;
    this.videoTipTv = videoTipTv;
    this.vipLl = vipLl;
    this.shareIv = shareIv;
    this.shareTip = shareTip;
    this.shareTv = shareTv;
    this.videoIv = videoIv;
    this.videoTip = videoTip;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root is detached and the caller must
    // place getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off in this call because inflate would otherwise return the parent rather
    // than the layout root that bind must receive. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. For example, if
      // both follow_tip and video are missing, the message names follow_tip, because it is checked
      // earlier.
      id = R.id.earn;
      ImageView earnIv = rootView.findViewById(id);
      if (earnIv == null) {
        break missingId;
      }

      id = R.id.earn_tip;
      TextView earnTip = rootView.findViewById(id);
      if (earnTip == null) {
        break missingId;
      }

      id = R.id.earn_tv;
      TextView earnTv = rootView.findViewById(id);
      if (earnTv == null) {
        break missingId;
      }

      id = R.id.follow;
      ImageView followIv = rootView.findViewById(id);
      if (followIv == null) {
        break missingId;
      }

      id = R.id.follow_tip;
      TextView followTip = rootView.findViewById(id);
      if (followTip == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = rootView.findViewById(id);
      if (followTv == null) {
        break missingId;
      }

      // Ids with an m_ prefix map to fields without it (m_earn_ll becomes earnLl), while bare ids
      // such as earn or follow map to fields with an Iv suffix. Follow the same pattern when
      // adding a view so names stay predictable.
      id = R.id.m_earn_ll;
      ConstraintLayout earnLl = rootView.findViewById(id);
      if (earnLl == null) {
        break missingId;
      }

      id = R.id.m_earn_tip_tv;
      TextView earnTipTv = rootView.findViewById(id);
      if (earnTipTv == null) {
        break missingId;
      }

      id = R.id.m_follow_ll;
      ConstraintLayout followLl = rootView.findViewById(id);
      if (followLl == null) {
        break missingId;
      }

      // findViewById infers the target type from the assignment, so if the layout declares this id
      // with a class other than GradientView, a ClassCastException is thrown here rather than a
      // null result.
      id = R.id.m_out_login_tv;
      GradientView outLoginTv = rootView.findViewById(id);
      if (outLoginTv == null) {
        break missingId;
      }

      id = R.id.m_share_ll;
      ConstraintLayout shareLl = rootView.findViewById(id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.m_video_ll;
      ConstraintLayout videoLl = rootView.findViewById(id);
      if (videoLl == null) {
        break missingId;
      }

      id = R.id.m_video_tip_tv;
      TextView videoTipTv = rootView.findViewById(id);
      if (videoTipTv == null) {
        break missingId;
      }

      id = R.id.m_vip_ll;
      LinearLayout vipLl = rootView.findViewById(id);
      if (vipLl == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.share_tip;
      TextView shareTip = rootView.findViewById(id);
      if (shareTip == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView videoIv = rootView.findViewById(id);
      if (videoIv == null) {
        break missingId;
      }

      id = R.id.video_tip;
      TextView videoTip = rootView.findViewById(id);
      if (videoTip == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = rootView.findViewById(id);
      if (videoTv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; a different root type
      // throws ClassCastException after all twenty lookups have succeeded.
      return new FragmentTaskBinding((LinearLayout) rootView, earnIv, earnTip, earnTv, followIv,
          followTip, followTv, earnLl, earnTipTv, followLl, outLoginTv, shareLl, videoLl,
          videoTipTv, vipLl, shareIv, shareTip, shareTv, videoIv, videoTip, videoTv);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message
    // identifies exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
