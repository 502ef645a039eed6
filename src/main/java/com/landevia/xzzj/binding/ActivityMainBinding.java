/*
 * Turns the main-screen layout into a typed holder of its views. The screen has a view pager and a
 * bottom bar of five entries, each made of a layout, an icon and a label. inflate builds the view
 * tree and always routes the root through bind. bind finds eighteen views by id in a fixed order
 * and passes them to the private constructor. The first absent view stops it with a
 * NullPointerException naming that id. Callers can therefore rely on every public field being
 * non-null and typed as declared. The root must be a LinearLayout or the final cast fails.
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
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.NoSlideViewPager;
import com.landevia.xzzj.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Inflated root returned by getRoot; kept apart from rootLayout, which is found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView createrIcon;

  @NonNull
  public final LinearLayout createrLayout;

  @NonNull
  public final TextView createrText;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final ImageView inspirationIcon;

  @NonNull
  public final LinearLayout inspirationLayout;

  @NonNull
  public final TextView inspirationText;

  @NonNull
  public final ImageView mineIcon;

  @NonNull
  public final LinearLayout mineLayout;

  @NonNull
  public final TextView mineText;

  /**
   * Looked up by id like the others. findViewById also checks the view it is called on, so this
   * may be the root itself if the root carries that id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView toolIcon;

  @NonNull
  public final LinearLayout toolLayout;

  @NonNull
  public final TextView toolText;

  /**
   * Checked last in bind, so it is reported only if all seventeen earlier lookups succeeded.
   */
  @NonNull
  public final NoSlideViewPager viewPager;

  /**
   * Only bind calls this, and only after every lookup has returned a view. No field can therefore
   * hold null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView createrIcon, @NonNull LinearLayout createrLayout,
      @NonNull TextView createrText, @NonNull ImageView homeIcon, @NonNull LinearLayout homeLayout,
      @NonNull TextView homeText, @NonNull ImageView inspirationIcon,
      @NonNull LinearLayout inspirationLayout, @NonNull TextView inspirationText,
      @NonNull ImageView mineIcon, @NonNull LinearLayout mineLayout, @NonNull TextView mineText,
      @NonNull LinearLayout rootLayout, @NonNull ImageView toolIcon,
      @NonNull LinearLayout toolLayout, @NonNull TextView toolText,
      @NonNull NoSlideViewPager viewPager) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.createrIcon = createrIcon;
    this.createrLayout = createrLayout;
    this.createrText = createrText;
    this.homeIcon = homeIcon;
    this.homeLayout = homeLayout;
    this.homeText = homeText;
    this.inspirationIcon = inspirationIcon;
    this.inspirationLayout = inspirationLayout;
    this.inspirationText = inspirationText;
    this.mineIcon = mineIcon;
    this.mineLayout = mineLayout;
    this.mineText = mineText;
    this.rootLayout = rootLayout;
    this.toolIcon = toolIcon;
    this.toolLayout = toolLayout;
    this.toolText = toolText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets the inflater derive the root's layout params from
    // it. The explicit addView below then does the attaching only when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order. A layout missing both m_home_iv and viewpager therefore
      // reports m_home_iv, since it is reached at the seventh check.
      id = R.id.m_bottom_ll;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.m_creater_iv;
      ImageView createrIcon = rootView.findViewById(id);
      if (createrIcon == null) {
        break missingId;
      }

      id = R.id.m_creater_ll;
      LinearLayout createrLayout = rootView.findViewById(id);
      if (createrLayout == null) {
        break missingId;
      }

      id = R.id.m_creater_tv;
      TextView createrText = rootView.findViewById(id);
      if (createrText == null) {
        break missingId;
      }

      id = R.id.m_home_iv;
      ImageView homeIcon = rootView.findViewById(id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.m_home_ll;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.m_home_tv;
      TextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.m_inspiration_iv;
      ImageView inspirationIcon = rootView.findViewById(id);
      if (inspirationIcon == null) {
        break missingId;
      }

      id = R.id.m_inspiration_ll;
      LinearLayout inspirationLayout = rootView.findViewById(id);
      if (inspirationLayout == null) {
        break missingId;
      }

      id = R.id.m_inspiration_tv;
      TextView inspirationText = rootView.findViewById(id);
      if (inspirationText == null) {
        break missingId;
      }

      id = R.id.m_mine_iv;
      ImageView mineIcon = rootView.findViewById(id);
      if (mineIcon == null) {
        break missingId;
      }

      id = R.id.m_mine_ll;
      LinearLayout mineLayout = rootView.findViewById(id);
      if (mineLayout == null) {
        break missingId;
      }

      id = R.id.m_mine_tv;
      TextView mineText = rootView.findViewById(id);
      if (mineText == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.m_tool_iv;
      ImageView toolIcon = rootView.findViewById(id);
      if (toolIcon == null) {
        break missingId;
      }

      id = R.id.m_tool_ll;
      LinearLayout toolLayout = rootView.findViewById(id);
      if (toolLayout == null) {
        break missingId;
      }

      id = R.id.m_tool_tv;
      TextView toolText = rootView.findViewById(id);
      if (toolText == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoSlideViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, bottomLayout, createrIcon,
          createrLayout, createrText, homeIcon, homeLayout, homeText, inspirationIcon,
          inspirationLayout, inspirationText, mineIcon, mineLayout, mineText, rootLayout, toolIcon,
          toolLayout, toolText, viewPager);
    }
    // Converts the id left by the failed lookup into its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
