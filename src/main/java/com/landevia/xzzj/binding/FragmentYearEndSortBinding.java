/*
 * Binds a layout holding a text view and a list view. inflate builds the tree, and bind finds both
 * children by id, throwing for the first one absent, before wrapping them with the root.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class FragmentYearEndSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final ListView sortListView;

  private FragmentYearEndSortBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreTv,
      @NonNull ListView sortListView) {
    this.rootView = rootView;
    this.moreTv = moreTv;
    this.sortListView = sortListView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYearEndSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYearEndSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added to it after
    // inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_year_end_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYearEndSortBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.m_more_tv;
      TextView moreTv = rootView.findViewById(id);
      if (moreTv == null) {
        break missingId;
      }

      // The variable is typed ListView, so whatever view carries m_sort_gv in the layout must be a
      // ListView or a subclass, otherwise the assignment fails with ClassCastException.
      id = R.id.m_sort_gv;
      ListView sortListView = rootView.findViewById(id);
      if (sortListView == null) {
        break missingId;
      }

      // Only a LinearLayout root, or a subclass of it, passes this cast; both children are already
      // known to be non-null here.
      return new FragmentYearEndSortBinding((LinearLayout) rootView, moreTv, sortListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
