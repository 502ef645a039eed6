/*
 * Holds typed references to the required views of a ConstraintLayout-rooted screen: caption option
 * rows, a size SeekBar and its label, three RecyclerViews, preview and save text views, a
 * StrokeTextView, a SampleCoverVideo player and a nested IncludeTitleBinding. Either inflate
 * overload inflates one fixed layout and hands the result to bind, the only place the views are
 * looked up. bind checks each id in a fixed order and stops at the first one absent, so it returns
 * only when every lookup succeeded.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tuiwen.SampleCoverVideo;
import com.landevia.xzzj.widget.StrokeTextView;

public final class VideoSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout captionColorLl;

  @NonNull
  public final LinearLayout captionFontLl;

  @NonNull
  public final LinearLayout captionLl;

  @NonNull
  public final LinearLayout captionPositionLl;

  @NonNull
  public final LinearLayout captionSizeLl;

  @NonNull
  public final SeekBar captionSizeSb;

  @NonNull
  public final TextView captionSizeTv;

  @NonNull
  public final FrameLayout flFontView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final RelativeLayout switchLayout;

  /**
   * Holds a binding rather than a view: the result of IncludeTitleBinding.bind over the view found
   * under R.id.rootView.
   */
  @NonNull
  public final IncludeTitleBinding includedPanel;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final RecyclerView rvRadio;

  @NonNull
  public final RecyclerView rvTextStyle;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final StrokeTextView tvTextStyle;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  /**
   * Only bind calls this, after all lookups succeeded; each argument is stored in the field of the
   * same name.
   */
  private VideoSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout captionColorLl, @NonNull LinearLayout captionFontLl,
      @NonNull LinearLayout captionLl, @NonNull LinearLayout captionPositionLl,
      @NonNull LinearLayout captionSizeLl, @NonNull SeekBar captionSizeSb,
      @NonNull TextView captionSizeTv, @NonNull FrameLayout flFontView, @NonNull ImageView ivIcon,
      @NonNull ImageView switchIcon, @NonNull RelativeLayout switchLayout,
      @NonNull IncludeTitleBinding includedPanel, @NonNull RecyclerView rvFont,
      @NonNull RecyclerView rvRadio, @NonNull RecyclerView rvTextStyle, @NonNull TextView tvPreview,
      @NonNull TextView tvSave, @NonNull StrokeTextView tvTextStyle,
      @NonNull SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.captionColorLl = captionColorLl;
    this.captionFontLl = captionFontLl;
    this.captionLl = captionLl;
    this.captionPositionLl = captionPositionLl;
    this.captionSizeLl = captionSizeLl;
    this.captionSizeSb = captionSizeSb;
    this.captionSizeTv = captionSizeTv;
    this.flFontView = flFontView;
    this.ivIcon = ivIcon;
    this.switchIcon = switchIcon;
    this.switchLayout = switchLayout;
    this.includedPanel = includedPanel;
    this.rvFont = rvFont;
    this.rvRadio = rvRadio;
    this.rvTextStyle = rvTextStyle;
    this.tvPreview = tvPreview;
    this.tvSave = tvSave;
    this.tvTextStyle = tvTextStyle;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params; attaching is a separate step so the flag
    // alone decides it.
    View root = inflater.inflate(R.layout.activity_video_setting, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the failing id; for
    // example, if caption_font_ll is absent, id stays R.id.caption_font_ll, the message names that
    // entry, and no later id is looked up.
    missingId: {
      id = R.id.caption_color_ll;
      LinearLayout captionColorLl = rootView.findViewById(id);
      if (captionColorLl == null) {
        break missingId;
      }

      id = R.id.caption_font_ll;
      LinearLayout captionFontLl = rootView.findViewById(id);
      if (captionFontLl == null) {
        break missingId;
      }

      id = R.id.caption_ll;
      LinearLayout captionLl = rootView.findViewById(id);
      if (captionLl == null) {
        break missingId;
      }

      id = R.id.caption_position_ll;
      LinearLayout captionPositionLl = rootView.findViewById(id);
      if (captionPositionLl == null) {
        break missingId;
      }

      id = R.id.caption_size_ll;
      LinearLayout captionSizeLl = rootView.findViewById(id);
      if (captionSizeLl == null) {
        break missingId;
      }

      id = R.id.caption_size_sb;
      SeekBar captionSizeSb = rootView.findViewById(id);
      if (captionSizeSb == null) {
        break missingId;
      }

      id = R.id.caption_size_tv;
      TextView captionSizeTv = rootView.findViewById(id);
      if (captionSizeTv == null) {
        break missingId;
      }

      id = R.id.flFontView;
      FrameLayout flFontView = rootView.findViewById(id);
      if (flFontView == null) {
        break missingId;
      }

      // The field is named ivIcon but the lookup uses R.id.iv; renaming one does not change the
      // other.
      id = R.id.iv;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.m_switch_iv;
      ImageView switchIcon = rootView.findViewById(id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.m_switch_rl;
      RelativeLayout switchLayout = rootView.findViewById(id);
      if (switchLayout == null) {
        break missingId;
      }

      // The parameter rootView is searched for a view whose id is R.id.rootView; that view is kept
      // only through IncludeTitleBinding.bind's result, and any exception from that call
      // propagates unchanged.
      id = R.id.rootView;
      View rootView2 = rootView.findViewById(id);
      if (rootView2 == null) {
        break missingId;
      }
      IncludeTitleBinding includedPanel = IncludeTitleBinding.bind(rootView2);

      id = R.id.rv_font;
      RecyclerView rvFont = rootView.findViewById(id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.rv_radio;
      RecyclerView rvRadio = rootView.findViewById(id);
      if (rvRadio == null) {
        break missingId;
      }

      id = R.id.rvTextStyle;
      RecyclerView rvTextStyle = rootView.findViewById(id);
      if (rvTextStyle == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTextStyle;
      StrokeTextView tvTextStyle = rootView.findViewById(id);
      if (tvTextStyle == null) {
        break missingId;
      }

      // Last of the 19 lookups; passing its check means every required id was found.
      id = R.id.video_player;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws; argument order must match the
      // constructor, since several neighbours share a type and a swap would still compile.
      return new VideoSettingBinding((ConstraintLayout) rootView, captionColorLl, captionFontLl,
          captionLl, captionPositionLl, captionSizeLl, captionSizeSb, captionSizeTv, flFontView,
          ivIcon, switchIcon, switchLayout, includedPanel, rvFont, rvRadio, rvTextStyle, tvPreview,
          tvSave, tvTextStyle, videoPlayer);
    }
    // getResourceName returns the full package:type/entry name and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
