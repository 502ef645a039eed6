/*
 * Maps a layout to typed fields: three text views, an image view, a relative layout, a sliding tab
 * strip, two seek bars and a view pager. inflate creates the tree and passes its root to bind.
 * bind resolves all nine children in a fixed order and builds the holder only when each is found;
 * otherwise it throws, naming the first missing id. The instance holds final view references and
 * no other state.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.xzzj.R;

public final class ActivitySelectDubbingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView bgmIv;

  @NonNull
  public final RelativeLayout bgmRl;

  @NonNull
  public final SlidingTabLayout slideTab;

  @NonNull
  public final SeekBar anchorVolumeSeekBar;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final TextView anchorVolumeTv;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySelectDubbingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv,
      @NonNull ImageView bgmIv,
      @NonNull RelativeLayout bgmRl,
      @NonNull SlidingTabLayout slideTab,
      @NonNull SeekBar anchorVolumeSeekBar,
      @NonNull SeekBar speedSeekBar,
      @NonNull TextView anchorVolumeTv,
      @NonNull TextView speedTv,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.bgmIv = bgmIv;
    this.bgmRl = bgmRl;
    this.slideTab = slideTab;
    this.anchorVolumeSeekBar = anchorVolumeSeekBar;
    this.speedSeekBar = speedSeekBar;
    this.anchorVolumeTv = anchorVolumeTv;
    this.speedTv = speedTv;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters from the XML are not resolved
    // against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added explicitly,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_select_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDubbingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so if both cancel_tv and viewpager are absent the error names
      // cancel_tv; reordering these blocks changes which id is reported.
      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.m_bgm_iv;
      ImageView bgmIv = rootView.findViewById(id);
      if (bgmIv == null) {
        break missingId;
      }

      id = R.id.m_bgm_rl;
      RelativeLayout bgmRl = rootView.findViewById(id);
      if (bgmRl == null) {
        break missingId;
      }

      id = R.id.m_slide_tab;
      SlidingTabLayout slideTab = rootView.findViewById(id);
      if (slideTab == null) {
        break missingId;
      }

      // Each id, whatever its naming style, must match the layout exactly or bind throws at
      // runtime.
      id = R.id.sbAnchorVolume;
      SeekBar anchorVolumeSeekBar = rootView.findViewById(id);
      if (anchorVolumeSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      SeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.tvAnchorVolume;
      TextView anchorVolumeTv = rootView.findViewById(id);
      if (anchorVolumeTv == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView speedTv = rootView.findViewById(id);
      if (speedTv == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException after all nine lookups succeed.
      return new ActivitySelectDubbingBinding((LinearLayout) rootView, cancelTv, bgmIv, bgmRl,
          slideTab, anchorVolumeSeekBar, speedSeekBar, anchorVolumeTv, speedTv, viewPager);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
