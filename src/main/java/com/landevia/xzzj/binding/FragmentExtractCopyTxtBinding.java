/*
 * Wraps the inflated extract-and-copy-text fragment layout and gives typed access to eleven
 * required child views under a LinearLayout root. Callers get an instance through either inflate
 * overload, both of which end in bind, or by calling bind directly on a view they already
 * inflated. bind looks up each ID in a fixed order and returns only when every view is found;
 * otherwise it throws, naming the first ID that came back null.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentExtractCopyTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addLl;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final ImageView choiceIv;

  @NonNull
  public final LinearLayout choiceLl;

  @NonNull
  public final LinearLayout clearTxtLl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final EditText resultEt;

  @NonNull
  public final LinearLayout resultLl;

  /**
   * sureTv is a GradientView from the shared utils library, so the layout must declare that exact
   * view type at m_sure_tv or the cast in bind fails.
   */
  @NonNull
  public final GradientView sureTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final LinearLayout vipLl;

  /**
   * The constructor is private so that instances only come from bind, which checks that every
   * argument is non-null before calling it.
   */
  private FragmentExtractCopyTxtBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addLl, @NonNull LinearLayout bottomLl, @NonNull ImageView choiceIv,
      @NonNull LinearLayout choiceLl, @NonNull LinearLayout clearTxtLl, @NonNull TextView nameTv,
      @NonNull EditText resultEt, @NonNull LinearLayout resultLl, @NonNull GradientView sureTv,
      @NonNull TextView timeTv, @NonNull LinearLayout vipLl) {
    this.rootView = rootView;
    this.addLl = addLl;
    this.bottomLl = bottomLl;
    this.choiceIv = choiceIv;
    this.choiceLl = choiceLl;
    this.clearTxtLl = clearTxtLl;
    this.nameTv = nameTv;
    this.resultEt = resultEt;
    this.resultLl = resultLl;
    this.sureTv = sureTv;
    this.timeTv = timeTv;
    this.vipLl = vipLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtractCopyTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; the single-argument overload passes
   * exactly that combination.
   */
  @NonNull
  public static FragmentExtractCopyTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself here; addView below does the attaching, so bind always
    // receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.fragment_extract_copy_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtractCopyTxtBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so at the throw it names the view that failed; for
    // example, if m_add_ll and m_bottom_ll resolve but m_choice_iv does not, the message reports
    // m_choice_iv and no later lookup runs.
    int id;
    missingId: {
      id = R.id.m_add_ll;
      LinearLayout addLl = (LinearLayout) rootView.findViewById(id);
      if (addLl == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      LinearLayout bottomLl = (LinearLayout) rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceIv = (ImageView) rootView.findViewById(id);
      if (choiceIv == null) {
        break missingId;
      }

      id = R.id.m_choice_ll;
      LinearLayout choiceLl = (LinearLayout) rootView.findViewById(id);
      if (choiceLl == null) {
        break missingId;
      }

      id = R.id.m_clear_txt_ll;
      LinearLayout clearTxtLl = (LinearLayout) rootView.findViewById(id);
      if (clearTxtLl == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_result_et;
      EditText resultEt = (EditText) rootView.findViewById(id);
      if (resultEt == null) {
        break missingId;
      }

      id = R.id.m_result_ll;
      LinearLayout resultLl = (LinearLayout) rootView.findViewById(id);
      if (resultLl == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      GradientView sureTv = (GradientView) rootView.findViewById(id);
      if (sureTv == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.m_vip_ll;
      LinearLayout vipLl = (LinearLayout) rootView.findViewById(id);
      if (vipLl == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentExtractCopyTxtBinding((LinearLayout) rootView, addLl, bottomLl, choiceIv,
          choiceLl, clearTxtLl, nameTv, resultEt, resultLl, sureTv, timeTv, vipLl);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
