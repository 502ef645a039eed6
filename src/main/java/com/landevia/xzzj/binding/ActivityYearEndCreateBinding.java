/*
 * Wraps the year-end create screen's layout in an object with a typed field for each required
 * child view. inflate loads the layout and optionally adds it to a parent, then hands the root to
 * bind. bind looks up every child by id, in a fixed order, before calling the private constructor,
 * so a binding never exists with some views unset. The first child not found stops the lookup and
 * throws a NullPointerException that names that child's resource id.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public final class ActivityYearEndCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final LinearLayout exampleFollow;

  @NonNull
  public final AutoScrollTextView exampleTv;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final EditText sizeEt;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Stores references only and does no lookup; bind has already checked every argument for null.
   */
  private ActivityYearEndCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createTv, @NonNull LinearLayout deleteLl,
      @NonNull LinearLayout exampleFollow, @NonNull AutoScrollTextView exampleTv,
      @NonNull ChineseNumberEditText inputEt, @NonNull EditText sizeEt, @NonNull TextView tipTv,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.createTv = createTv;
    this.deleteLl = deleteLl;
    this.exampleFollow = exampleFollow;
    this.exampleTv = exampleTv;
    this.inputEt = inputEt;
    this.sizeEt = sizeEt;
    this.tipTv = tipTv;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYearEndCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYearEndCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root, not the
    // parent, which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_year_end_create, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws; the one-argument
    // overload always passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYearEndCreateBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return; e.g. if m_size_et
    // is absent, id equals R.id.m_size_et and the six later steps never run.
    missingId: {
      id = R.id.m_create_tv;
      // findViewById checks the root itself and then its descendants, returning null when nothing
      // carries this id.
      TextView createTv = rootView.findViewById(R.id.m_create_tv);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout deleteLl = rootView.findViewById(R.id.m_delete_ll);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.m_example_follow;
      LinearLayout exampleFollow = rootView.findViewById(R.id.m_example_follow);
      if (exampleFollow == null) {
        break missingId;
      }

      id = R.id.m_example_tv;
      AutoScrollTextView exampleTv = rootView.findViewById(R.id.m_example_tv);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputEt = rootView.findViewById(R.id.m_input_et);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_size_et;
      EditText sizeEt = rootView.findViewById(R.id.m_size_et);
      if (sizeEt == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipTv = rootView.findViewById(R.id.m_tip_tv);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = rootView.findViewById(R.id.scrollview);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityYearEndCreateBinding((ConstraintLayout) rootView, createTv, deleteLl,
          exampleFollow, exampleTv, inputEt, sizeEt, tipTv, scrollView);
    }
    // getResourceName converts the numeric id into its readable package:type/entry name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
