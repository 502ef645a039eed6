/*
 * Binds the activity_select_music layout. inflate builds the layout and hands its root to bind,
 * which finds the back image, segment tab title, title bar and view pager by id. bind then wraps
 * them with the root in one binding. A missing view stops binding with a NullPointerException that
 * names its resource.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SegmentTabLayout;
import com.landevia.xzzj.R;

public final class SelectMusicActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SegmentTabLayout musicTitle;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ViewPager viewPager;

  private SelectMusicActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull LinearLayout contentLayout, @NonNull SegmentTabLayout musicTitle,
      @NonNull RelativeLayout titleLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.contentLayout = contentLayout;
    this.musicTitle = musicTitle;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMusicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMusicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMusicActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null stores its id and breaks to the throw below.
    // No later view is checked after that.
    missingId: {
      ImageView backImage = rootView.findViewById(R.id.m_back_iv);
      if (backImage == null) {
        id = R.id.m_back_iv;
        break missingId;
      }
      // contentLayout is not looked up by id; it is the root itself, so contentLayout and
      // getRoot() return the same view. This cast runs before the later lookups, so a root that is
      // not a LinearLayout fails with a ClassCastException before any missing id is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      SegmentTabLayout musicTitle = rootView.findViewById(R.id.music_title);
      if (musicTitle == null) {
        id = R.id.music_title;
        break missingId;
      }
      RelativeLayout titleLayout = rootView.findViewById(R.id.title_layout);
      if (titleLayout == null) {
        id = R.id.title_layout;
        break missingId;
      }
      ViewPager viewPager = rootView.findViewById(R.id.viewpager);
      if (viewPager == null) {
        id = R.id.viewpager;
        break missingId;
      }
      return new SelectMusicActivityBinding((LinearLayout) rootView, backImage, contentLayout,
          musicTitle, titleLayout, viewPager);
    }
    // getResourceName turns the stored int id into its package:type/entry name, so the message
    // names the view rather than a number. If the view pager were absent, the message would end in
    // id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
