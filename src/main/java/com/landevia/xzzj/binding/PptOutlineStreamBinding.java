/*
 * Binds the activity_ppt_outline_stream layout to typed fields: the root ConstraintLayout, loading
 * GIFs and label, the streaming result text, scroll and list containers, and three text views. The
 * inflate overloads route to bind, which looks up each child by id in a fixed order and fails fast
 * on the first id not found, so every public field is non-null once construction succeeds.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.StreamEditText;

import pl.droidsonroids.gif.GifImageView;

public final class PptOutlineStreamBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView loadingGiv;

  @NonNull
  public final GifImageView loadingGiv2;

  @NonNull
  public final LinearLayout loadingLl;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final StreamEditText resultText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout resultLl;

  @NonNull
  public final LinearLayout resultMarkdownLl;

  @NonNull
  public final TextView toastTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView regenerateTv;

  /**
   * Only called from bind after all twelve lookups succeeded, so every argument is a found view.
   */
  private PptOutlineStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView loadingGiv, @NonNull GifImageView loadingGiv2,
      @NonNull LinearLayout loadingLl, @NonNull TextView loadingTv,
      @NonNull StreamEditText resultText, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout resultLl,
      @NonNull LinearLayout resultMarkdownLl, @NonNull TextView toastTv, @NonNull TextView nextTv,
      @NonNull TextView regenerateTv) {
    this.rootView = rootView;
    this.loadingGiv = loadingGiv;
    this.loadingGiv2 = loadingGiv2;
    this.loadingLl = loadingLl;
    this.loadingTv = loadingTv;
    this.resultText = resultText;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.resultLl = resultLl;
    this.resultMarkdownLl = resultMarkdownLl;
    this.toastTv = toastTv;
    this.nextTv = nextTv;
    this.regenerateTv = regenerateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PptOutlineStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PptOutlineStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below; when attachToParent is
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_ppt_outline_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PptOutlineStreamBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // returned null.
    int id;
    // Each step stores the id first, then looks it up; a null result breaks out of the block and
    // skips the remaining lookups. If loading_giv2 and toast_tv are both absent, the break at
    // loading_giv2 happens first and only that name is reported.
    missingId: {
      id = R.id.loading_giv;
      GifImageView loadingGiv = rootView.findViewById(id);
      if (loadingGiv == null) {
        break missingId;
      }

      id = R.id.loading_giv2;
      GifImageView loadingGiv2 = rootView.findViewById(id);
      if (loadingGiv2 == null) {
        break missingId;
      }

      id = R.id.loading_ll;
      LinearLayout loadingLl = rootView.findViewById(id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      // The view with id m_result_tv must be a StreamEditText; the generic findViewById result is
      // cast on assignment, so a view of another type throws ClassCastException here.
      StreamEditText resultText = rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.result_ll;
      LinearLayout resultLl = rootView.findViewById(id);
      if (resultLl == null) {
        break missingId;
      }

      id = R.id.result_markdown_ll;
      LinearLayout resultMarkdownLl = rootView.findViewById(id);
      if (resultMarkdownLl == null) {
        break missingId;
      }

      id = R.id.toast_tv;
      TextView toastTv = rootView.findViewById(id);
      if (toastTv == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView nextTv = rootView.findViewById(id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.tv_regenerate;
      TextView regenerateTv = rootView.findViewById(id);
      if (regenerateTv == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new PptOutlineStreamBinding((ConstraintLayout) rootView, loadingGiv, loadingGiv2,
          loadingLl, loadingTv, resultText, scrollView, recyclerView, resultLl, resultMarkdownLl,
          toastTv, nextTv, regenerateTv);
    }
    // Turns the numeric id into its full resource name for the exception message, so the failure
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
