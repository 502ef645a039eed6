/*
 * Binds the activity_year_end_topic layout, whose root is a FrameLayout, to typed references for
 * eleven child views: four images, a ChineseNumberEditText, three TextViews, a RecyclerView, a
 * SlidingTabLayout and a ViewPager. inflate creates the view tree and, if asked, adds it to a
 * parent, then calls bind. bind finds each child by ID and returns a populated instance only when
 * all eleven are present. If one is missing, it throws a NullPointerException that names it.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public final class YearEndTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlidingTabLayout slideTab;

  @NonNull
  public final TextView writeTv;

  @NonNull
  public final TextView title1;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so callers go through bind; the argument order must match the call in bind.
   */
  private YearEndTopicBinding(@NonNull FrameLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView img4,
      @NonNull ChineseNumberEditText inputEt, @NonNull TextView moreTv,
      @NonNull RecyclerView recyclerView, @NonNull SlidingTabLayout slideTab,
      @NonNull TextView writeTv, @NonNull TextView title1, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.inputEt = inputEt;
    this.moreTv = moreTv;
    this.recyclerView = recyclerView;
    this.slideTab = slideTab;
    this.writeTv = writeTv;
    this.title1 = title1;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearEndTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YearEndTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; passing true
    // here would make inflate return the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.activity_year_end_topic, parent, false);
    if (attachToParent) {
      // Adding the view here rather than in inflate keeps root pointing at the inflated layout,
      // which bind needs as its root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearEndTopicBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up; after a break it identifies the missing view for
    // the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.m_img_1;
      ImageView img1 = rootView.findViewById(R.id.m_img_1);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.m_img_2;
      ImageView img2 = rootView.findViewById(R.id.m_img_2);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.m_img_3;
      ImageView img3 = rootView.findViewById(R.id.m_img_3);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.m_img_4;
      ImageView img4 = rootView.findViewById(R.id.m_img_4);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputEt = rootView.findViewById(R.id.m_input_et);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_more_tv;
      TextView moreTv = rootView.findViewById(R.id.m_more_tv);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.m_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.m_recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.m_slide_tab;
      SlidingTabLayout slideTab = rootView.findViewById(R.id.m_slide_tab);
      if (slideTab == null) {
        break missingId;
      }

      id = R.id.m_write_tv;
      TextView writeTv = rootView.findViewById(R.id.m_write_tv);
      if (writeTv == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = rootView.findViewById(R.id.title_1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = rootView.findViewById(R.id.viewpager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout; any other root type throws
      // ClassCastException even if all children were found.
      return new YearEndTopicBinding((FrameLayout) rootView, img1, img2, img3, img4, inputEt,
          moreTv, recyclerView, slideTab, writeTv, title1, viewPager);
    }
    // Only reached by a break from the block above, so id is always the ID of a view that returned
    // null, e.g. "com.landevia.xzzj:id/viewpager" if only the ViewPager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
