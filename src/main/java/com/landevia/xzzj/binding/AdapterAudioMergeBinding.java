/*
 * Holds typed references to the sixteen child views of the adapter_audio_merge layout beneath its
 * FrameLayout root, so callers can reach them without repeated lookups. Both inflate overloads end
 * in bind, and a caller may also pass an already inflated view to bind directly. bind looks up
 * each child by id in a fixed order and builds the object only if every lookup succeeds. Otherwise
 * the first absent id is turned into its resource name and thrown as a NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.xzzj.R;

public final class AdapterAudioMergeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView delay;

  @NonNull
  public final TextView delayTip;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final ImageView closeDelay;

  @NonNull
  public final ImageView closeMusic;

  @NonNull
  public final SeekBar delayBar;

  @NonNull
  public final RelativeLayout delayLayout;

  @NonNull
  public final ImageView downDelay;

  @NonNull
  public final ImageView downMusic;

  @NonNull
  public final CircleImageView head;

  @NonNull
  public final LinearLayout musicLayout;

  @NonNull
  public final TextView musicText;

  @NonNull
  public final TextView secondsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView upDelay;

  @NonNull
  public final ImageView upMusic;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after all
   * sixteen lookups return non-null views.
   */
  private AdapterAudioMergeBinding(@NonNull FrameLayout root, @NonNull TextView delay,
      @NonNull TextView delayTip, @NonNull TextView anchor, @NonNull ImageView closeDelay,
      @NonNull ImageView closeMusic, @NonNull SeekBar delayBar,
      @NonNull RelativeLayout delayLayout, @NonNull ImageView downDelay,
      @NonNull ImageView downMusic, @NonNull CircleImageView head, @NonNull LinearLayout musicLayout,
      @NonNull TextView musicText, @NonNull TextView secondsText, @NonNull TextView titleText,
      @NonNull ImageView upDelay, @NonNull ImageView upMusic) {
    this.root = root;
    this.delay = delay;
    this.delayTip = delayTip;
    this.anchor = anchor;
    this.closeDelay = closeDelay;
    this.closeMusic = closeMusic;
    this.delayBar = delayBar;
    this.delayLayout = delayLayout;
    this.downDelay = downDelay;
    this.downMusic = downMusic;
    this.head = head;
    this.musicLayout = musicLayout;
    this.musicText = musicText;
    this.secondsText = secondsText;
    this.titleText = titleText;
    this.upDelay = upDelay;
    this.upMusic = upMusic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterAudioMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without parent-derived layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAudioMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below, while the parent,
    // if given, still supplies layout params to the inflater.
    View root = inflater.inflate(R.layout.adapter_audio_merge, parent, false);
    // If attachToParent is true while parent is null, parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAudioMergeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Any break leaves this labeled block with id still holding the id of the lookup that failed,
    // so the code after the block can report it.
    missingId: {
      id = R.id.delay;
      TextView delay = rootView.findViewById(id);
      if (delay == null) {
        break missingId;
      }

      id = R.id.delay_tip;
      TextView delayTip = rootView.findViewById(id);
      if (delayTip == null) {
        break missingId;
      }

      // Field names do not always match layout ids, for example anchor is found under m_anchor_tv,
      // so search by id when changing the layout.
      id = R.id.m_anchor_tv;
      TextView anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.m_close_delay_iv;
      ImageView closeDelay = rootView.findViewById(id);
      if (closeDelay == null) {
        break missingId;
      }

      id = R.id.m_close_music_iv;
      ImageView closeMusic = rootView.findViewById(id);
      if (closeMusic == null) {
        break missingId;
      }

      id = R.id.m_delay_bar;
      SeekBar delayBar = rootView.findViewById(id);
      if (delayBar == null) {
        break missingId;
      }

      id = R.id.m_delay_rl;
      RelativeLayout delayLayout = rootView.findViewById(id);
      if (delayLayout == null) {
        break missingId;
      }

      id = R.id.m_down_delay_iv;
      ImageView downDelay = rootView.findViewById(id);
      if (downDelay == null) {
        break missingId;
      }

      id = R.id.m_down_music_iv;
      ImageView downMusic = rootView.findViewById(id);
      if (downMusic == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      CircleImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.m_music_ll;
      LinearLayout musicLayout = rootView.findViewById(id);
      if (musicLayout == null) {
        break missingId;
      }

      id = R.id.m_music_tv;
      TextView musicText = rootView.findViewById(id);
      if (musicText == null) {
        break missingId;
      }

      id = R.id.m_seconds_tv;
      TextView secondsText = rootView.findViewById(id);
      if (secondsText == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.m_up_delay_iv;
      ImageView upDelay = rootView.findViewById(id);
      if (upDelay == null) {
        break missingId;
      }

      id = R.id.m_up_music_iv;
      ImageView upMusic = rootView.findViewById(id);
      if (upMusic == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root is a
      // FrameLayout, and any other root type fails here with a ClassCastException.
      return new AdapterAudioMergeBinding((FrameLayout) rootView, delay, delayTip, anchor,
          closeDelay, closeMusic, delayBar, delayLayout, downDelay, downMusic, head, musicLayout,
          musicText, secondsText, titleText, upDelay, upMusic);
    }
    // Converts the numeric id into its resource name, so if m_delay_bar is absent the message ends
    // with the name for R.id.m_delay_bar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
