/*
 * Binds fragment_result_show's views to final fields: a Lottie animation, four text views, a
 * StreamEditText, a NestedScrollView and an inner LinearLayout. Instances come only from bind,
 * reached directly or through the inflate overloads, so a live object means all eight children
 * were found. bind walks the IDs in a fixed order and records the current one before each lookup.
 * It throws a NullPointerException carrying the resource name of the first absent view. The root
 * must be a LinearLayout for the cast to succeed.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.StreamEditText;

public final class FragmentResultShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView compareTv;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final TextView originalityTv;

  @NonNull
  public final StreamEditText resultText;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout resultComparingLayout;

  /**
   * Private, so only bind, after every lookup has returned non-null, can create an instance.
   */
  private FragmentResultShowBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView compareTv,
      @NonNull TextView copyTv, @NonNull TextView originalityTv,
      @NonNull StreamEditText resultText, @NonNull TextView saveTv,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout resultComparingLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.compareTv = compareTv;
    this.copyTv = copyTv;
    this.originalityTv = originalityTv;
    this.resultText = resultText;
    this.saveTv = saveTv;
    this.nestedScrollView = nestedScrollView;
    this.resultComparingLayout = resultComparingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent forced to false, so the inflater returns the layout's root and
    // not the parent; bind depends on receiving that root.
    View root = inflater.inflate(R.layout.fragment_result_show, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation; this branch needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultShowBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the reported ID. If only nested_scrollview were missing, the six
    // lookups before it succeed, id is left at R.id.nested_scrollview, and result_comparing_ll is
    // never searched.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.m_compare_tv;
      TextView compareTv = rootView.findViewById(id);
      if (compareTv == null) {
        break missingId;
      }

      id = R.id.m_copy;
      TextView copyTv = rootView.findViewById(id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.m_originality_tv;
      TextView originalityTv = rootView.findViewById(id);
      if (originalityTv == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      StreamEditText resultText = rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.m_save;
      TextView saveTv = rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.result_comparing_ll;
      LinearLayout resultComparingLayout = rootView.findViewById(id);
      if (resultComparingLayout == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentResultShowBinding((LinearLayout) rootView, animationView, compareTv,
          copyTv, originalityTv, resultText, saveTv, nestedScrollView, resultComparingLayout);
    }
    // id still holds the lookup that returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
