/*
 * Binds the video-copy rewrite screen layout and exposes fourteen child views as public final
 * fields: an animation, several text views, an input EditText, a StreamEditText for the rewrite
 * output, several LinearLayout groups and a NestedScrollView. Both inflate overloads inflate the
 * layout and pass its root to bind. Bind checks all fourteen ids in a fixed order and builds the
 * binding only when every one resolves, so screen code can use each field without null checks. The
 * root view itself stays private and is reached through getRoot.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.StreamEditText;

public final class RewriteVideoCopyViewBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView copyResultTv;

  @NonNull
  public final TextView copyTextTv;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView exampleTv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final LinearLayout originalLayout;

  @NonNull
  public final LinearLayout pasteLayout;

  @NonNull
  public final StreamEditText rewriteResultEt;

  @NonNull
  public final TextView videoCopyTv;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees each argument
   * was found in the layout.
   */
  private RewriteVideoCopyViewBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout bottomLayout,
      @NonNull TextView copyResultTv, @NonNull TextView copyTextTv, @NonNull TextView createTv,
      @NonNull LinearLayout deleteLayout, @NonNull TextView exampleTv, @NonNull EditText inputEt,
      @NonNull LinearLayout originalLayout, @NonNull LinearLayout pasteLayout,
      @NonNull StreamEditText rewriteResultEt, @NonNull TextView videoCopyTv,
      @NonNull LinearLayout videoLayout, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.bottomLayout = bottomLayout;
    this.copyResultTv = copyResultTv;
    this.copyTextTv = copyTextTv;
    this.createTv = createTv;
    this.deleteLayout = deleteLayout;
    this.exampleTv = exampleTv;
    this.inputEt = inputEt;
    this.originalLayout = originalLayout;
    this.pasteLayout = pasteLayout;
    this.rewriteResultEt = rewriteResultEt;
    this.videoCopyTv = videoCopyTv;
    this.videoLayout = videoLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewriteVideoCopyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewriteVideoCopyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is always inflated detached and
    // then optionally added, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rewrite_videocopy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewriteVideoCopyViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The lookups run in the order the fields are declared. Reordering them changes only which id
    // is reported when several are absent: if both m_copy_result and m_input_et are missing,
    // m_copy_result is named because it is checked first.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.m_copy_result;
      TextView copyResultTv = rootView.findViewById(id);
      if (copyResultTv == null) {
        break missingId;
      }

      id = R.id.m_copy_text;
      TextView copyTextTv = rootView.findViewById(id);
      if (copyTextTv == null) {
        break missingId;
      }

      id = R.id.m_create_tv;
      TextView createTv = rootView.findViewById(id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.m_example_tv;
      TextView exampleTv = rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      // findViewById's result is cast to the variable's declared type, so a view with this id but
      // an incompatible class throws ClassCastException rather than taking the break path.
      EditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_original_txt;
      LinearLayout originalLayout = rootView.findViewById(id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.m_paste_ll;
      LinearLayout pasteLayout = rootView.findViewById(id);
      if (pasteLayout == null) {
        break missingId;
      }

      id = R.id.m_rewrite_result_et;
      // The same cast rule applies here: the view found under m_rewrite_result_et must be a
      // StreamEditText, or assignment fails before the null check runs.
      StreamEditText rewriteResultEt = rootView.findViewById(id);
      if (rewriteResultEt == null) {
        break missingId;
      }

      id = R.id.m_video_copy_et;
      TextView videoCopyTv = rootView.findViewById(id);
      if (videoCopyTv == null) {
        break missingId;
      }

      id = R.id.m_video_txt;
      LinearLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only after the thirteen earlier lookups have all
      // succeeded.
      id = R.id.nested_scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      return new RewriteVideoCopyViewBinding((LinearLayout) rootView, animationView, bottomLayout,
          copyResultTv, copyTextTv, createTv, deleteLayout, exampleTv, inputEt, originalLayout,
          pasteLayout, rewriteResultEt, videoCopyTv, videoLayout, scrollView);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, and that text is
    // what the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
