/*
 * Wraps the views of the activity_extract_word layout in one object whose final public fields are
 * set once by a private constructor. inflate builds the view tree and hands its root to bind. bind
 * looks up seven child views by ID and either returns a fully populated binding or throws naming
 * the first ID it could not find.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.ListViewForScrollView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

/**
 * Use the {@code ExtractWordBinding.inflate(...)} factory method to create new instances
 * of this class.
 */
public final class ExtractWordBinding implements ViewBinding {

  /**
   * The layout root; bind casts its argument to LinearLayout, so a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout compareLl;

  @NonNull
  public final ListViewForScrollView compareLv;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final TextView extractTv;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final TextView sizeTv;

  private ExtractWordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout compareLl,
      @NonNull ListViewForScrollView compareLv, @NonNull TextView copyTv,
      @NonNull LinearLayout deleteLl, @NonNull TextView extractTv,
      @NonNull ChineseNumberEditText inputEt, @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.compareLl = compareLl;
    this.compareLv = compareLv;
    this.copyTv = copyTv;
    this.deleteLl = deleteLl;
    this.extractTv = extractTv;
    this.inputEt = inputEt;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtractWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtractWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, while
    // parent still supplies layout params; a true attachToParent with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_extract_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtractWordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the missing view's ID; for
    // example, if m_compare_ll is found but m_compare_lv is not, id equals R.id.m_compare_lv when
    // control reaches the throw.
    missingId: {
      id = R.id.m_compare_ll;
      LinearLayout compareLl = rootView.findViewById(R.id.m_compare_ll);
      if (compareLl == null) {
        break missingId;
      }

      id = R.id.m_compare_lv;
      ListViewForScrollView compareLv = rootView.findViewById(R.id.m_compare_lv);
      if (compareLv == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      TextView copyTv = rootView.findViewById(R.id.m_copy_tv);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout deleteLl = rootView.findViewById(R.id.m_delete_ll);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.m_extract_tv;
      TextView extractTv = rootView.findViewById(R.id.m_extract_tv);
      if (extractTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputEt = rootView.findViewById(R.id.m_input_et);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = rootView.findViewById(R.id.m_size_tv);
      if (sizeTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new ExtractWordBinding((LinearLayout) rootView, compareLl, compareLv, copyTv,
          deleteLl, extractTv, inputEt, sizeTv);
    }
    // Converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
