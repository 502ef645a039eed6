/*
 * Binds the fragment_ppt_webview_new layout to typed fields. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up the loading layout, progress wheel, toast text
 * view and web view under that root and returns one binding holding them all, so every entry point
 * runs the same checks.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.ProgressWheel;

public final class PptWebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView toastView;

  @NonNull
  public final WebView webView;

  private PptWebviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout loadingLayout, @NonNull ProgressWheel progressWheel,
      @NonNull TextView toastView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.progressWheel = progressWheel;
    this.toastView = toastView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PptWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PptWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params for that parent
    // without adding it. The add happens just below, only on request, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ppt_webview_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PptWebviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a jump target. Each failed lookup stores its id and breaks out past the
    // return, so only the first missing view is reported, in the order loading layout, progress
    // wheel, toast, web view.
    missingId: {
      RelativeLayout loadingLayout = rootView.findViewById(R.id.m_loading_rl);
      if (loadingLayout == null) {
        id = R.id.m_loading_rl;
        break missingId;
      }
      ProgressWheel progressWheel = rootView.findViewById(R.id.m_progress_wheel);
      if (progressWheel == null) {
        id = R.id.m_progress_wheel;
        break missingId;
      }
      TextView toastView = rootView.findViewById(R.id.m_toast_tv);
      if (toastView == null) {
        id = R.id.m_toast_tv;
        break missingId;
      }
      WebView webView = rootView.findViewById(R.id.m_wv);
      if (webView == null) {
        id = R.id.m_wv;
        break missingId;
      }
      // The cast assumes the layout's top view is a ConstraintLayout. Any other root type fails
      // here with a ClassCastException.
      return new PptWebviewFragmentBinding((ConstraintLayout) rootView, loadingLayout,
          progressWheel, toastView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
