/*
 * Holds typed references to the views of the fragment_extract_copy_link layout, whose root is a
 * ScrollView. An instance comes either from inflate, which builds the layout and can attach it to
 * a parent, or from bind, which looks up each child view by ID in a tree that is already inflated.
 * bind checks every required view in a fixed order and throws on the first one that is absent, so
 * a constructed instance never holds a null view. The constructor is private, so these static
 * factories are the only way to build one.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;

public final class FragmentExtractCopyLinkBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and as rootScroll.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout clearLinkLayout;

  @NonNull
  public final LinearLayout clearTxtLayout;

  @NonNull
  public final LinearLayout createBottomLayout;

  @NonNull
  public final TextView createTextView;

  @NonNull
  public final LinearLayout exampleFollowLayout;

  @NonNull
  public final AutoScrollTextView exampleText;

  @NonNull
  public final GradientView extractText;

  @NonNull
  public final EditText linkEditText;

  @NonNull
  public final LinearLayout picLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText resultEditText;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView rewriteText;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final GradientView sureText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final LinearLayout vipLayout;

  /**
   * Not looked up by ID: bind stores the root itself here, so this is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final ScrollView rootScroll;

  /**
   * Only bind calls this, and it stores each argument as given without checks, because bind has
   * already rejected every null lookup.
   */
  private FragmentExtractCopyLinkBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout clearLinkLayout,
      @NonNull LinearLayout clearTxtLayout, @NonNull LinearLayout createBottomLayout,
      @NonNull TextView createTextView, @NonNull LinearLayout exampleFollowLayout,
      @NonNull AutoScrollTextView exampleText, @NonNull GradientView extractText,
      @NonNull EditText linkEditText, @NonNull LinearLayout picLayout,
      @NonNull RecyclerView recyclerView, @NonNull EditText resultEditText,
      @NonNull LinearLayout resultLayout, @NonNull TextView rewriteText,
      @NonNull LinearLayout selectLayout, @NonNull ImageView selectImage,
      @NonNull GradientView sureText, @NonNull TextView tipText, @NonNull LinearLayout vipLayout,
      @NonNull ScrollView rootScroll) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.clearLinkLayout = clearLinkLayout;
    this.clearTxtLayout = clearTxtLayout;
    this.createBottomLayout = createBottomLayout;
    this.createTextView = createTextView;
    this.exampleFollowLayout = exampleFollowLayout;
    this.exampleText = exampleText;
    this.extractText = extractText;
    this.linkEditText = linkEditText;
    this.picLayout = picLayout;
    this.recyclerView = recyclerView;
    this.resultEditText = resultEditText;
    this.resultLayout = resultLayout;
    this.rewriteText = rewriteText;
    this.selectLayout = selectLayout;
    this.selectImage = selectImage;
    this.sureText = sureText;
    this.tipText = tipText;
    this.vipLayout = vipLayout;
    this.rootScroll = rootScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtractCopyLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtractCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater generates the root's layout params from it; false
    // stops the inflater from attaching, which is done by hand below.
    View root = inflater.inflate(R.layout.fragment_extract_copy_link, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child view is missing the exception comes after the
    // root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentExtractCopyLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this labelled block to the error path after it; control
    // reaches the return inside only when all nineteen lookups succeed.
    missingId: {
      // findViewById searches the root and its descendants; the cast throws ClassCastException if
      // the view under this ID is not a LinearLayout, which is a different failure from the
      // missing-view error.
      id = R.id.m_bottom_ll;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.m_clear_link_ll;
      LinearLayout clearLinkLayout = (LinearLayout) rootView.findViewById(id);
      if (clearLinkLayout == null) {
        break missingId;
      }

      id = R.id.m_clear_txt_ll;
      LinearLayout clearTxtLayout = (LinearLayout) rootView.findViewById(id);
      if (clearTxtLayout == null) {
        break missingId;
      }

      id = R.id.m_create_bottom_ll;
      LinearLayout createBottomLayout = (LinearLayout) rootView.findViewById(id);
      if (createBottomLayout == null) {
        break missingId;
      }

      id = R.id.m_create_tv;
      TextView createTextView = (TextView) rootView.findViewById(id);
      if (createTextView == null) {
        break missingId;
      }

      id = R.id.m_example_follow;
      LinearLayout exampleFollowLayout = (LinearLayout) rootView.findViewById(id);
      if (exampleFollowLayout == null) {
        break missingId;
      }

      id = R.id.m_example_tv;
      // The cast requires the layout to declare this ID with the project's own AutoScrollTextView
      // type or a subclass of it.
      AutoScrollTextView exampleText = (AutoScrollTextView) rootView.findViewById(id);
      if (exampleText == null) {
        break missingId;
      }

      id = R.id.m_extract_tv;
      GradientView extractText = (GradientView) rootView.findViewById(id);
      if (extractText == null) {
        break missingId;
      }

      id = R.id.m_link_et;
      EditText linkEditText = (EditText) rootView.findViewById(id);
      if (linkEditText == null) {
        break missingId;
      }

      id = R.id.m_pic_ll;
      LinearLayout picLayout = (LinearLayout) rootView.findViewById(id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.m_recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.m_result_et;
      EditText resultEditText = (EditText) rootView.findViewById(id);
      if (resultEditText == null) {
        break missingId;
      }

      id = R.id.m_result_ll;
      LinearLayout resultLayout = (LinearLayout) rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.m_rewrite_tv;
      TextView rewriteText = (TextView) rootView.findViewById(id);
      if (rewriteText == null) {
        break missingId;
      }

      id = R.id.m_select_ll;
      LinearLayout selectLayout = (LinearLayout) rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.m_select_pic;
      ImageView selectImage = (ImageView) rootView.findViewById(id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      GradientView sureText = (GradientView) rootView.findViewById(id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.m_vip_ll;
      LinearLayout vipLayout = (LinearLayout) rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is cast, so a layout whose root is not a
      // ScrollView fails at this point with ClassCastException and not with the missing-view
      // message.
      ScrollView rootScroll = (ScrollView) rootView;

      // The root is cast again for rootView, so rootView and rootScroll refer to one object.
      return new FragmentExtractCopyLinkBinding((ScrollView) rootView, bottomLayout,
          clearLinkLayout, clearTxtLayout, createBottomLayout, createTextView, exampleFollowLayout,
          exampleText, extractText, linkEditText, picLayout, recyclerView, resultEditText,
          resultLayout, rewriteText, selectLayout, selectImage, sureText, tipText, vipLayout,
          rootScroll);
    }
    // Reached only through break, and id still holds the ID of the first failing lookup; for
    // example, if m_link_et is absent, the eight lookups before it succeeded and id is
    // R.id.m_link_et, which getResourceName turns into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
