/*
 * Holds typed references to the eighteen child views of the fragment_ai_chat layout plus its
 * LinearLayout root. The two inflate overloads create the view tree and pass it to bind; code that
 * inflated the layout some other way calls bind itself. bind looks up each view by id in a fixed
 * order and either passes all of them to the private constructor or throws a NullPointerException
 * naming the first id it could not find. A successfully built binding therefore has every field
 * set, and the fields never change afterwards.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.SlideRecyclerView;

public final class FragmentAiChatBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mInputEt;

  @NonNull
  public final ImageView mSendIv;

  @NonNull
  public final LinearLayout mSendLl;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final ImageView photoFetchIv;

  /**
   * Declared as SlideRecyclerView rather than RecyclerView, so the element with id recycler_view
   * must be that class or a subclass; the assignment in bind would otherwise throw
   * ClassCastException.
   */
  @NonNull
  public final SlideRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final RecyclerView sendBottomRecycler;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvStopAnswer;

  /**
   * Arguments are matched by position and many share a type (three RelativeLayouts, two
   * ImageViews, eight TextViews), so reordering parameters or the call in bind still compiles but
   * wires views to the wrong fields.
   */
  private FragmentAiChatBinding(@NonNull LinearLayout rootView, @NonNull EditText mInputEt,
      @NonNull ImageView mSendIv, @NonNull LinearLayout mSendLl,
      @NonNull NestedScrollView nestedScrollview, @NonNull ImageView photoFetchIv,
      @NonNull SlideRecyclerView recyclerView, @NonNull RelativeLayout rl1,
      @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3,
      @NonNull RecyclerView sendBottomRecycler, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tvMore, @NonNull TextView tvStopAnswer) {
    this.rootView = rootView;
    this.mInputEt = mInputEt;
    this.mSendIv = mSendIv;
    this.mSendLl = mSendLl;
    this.nestedScrollview = nestedScrollview;
    this.photoFetchIv = photoFetchIv;
    this.recyclerView = recyclerView;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.sendBottomRecycler = sendBottomRecycler;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvMore = tvMore;
    this.tvStopAnswer = tvStopAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's own root rather than the parent; a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_ai_chat, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the same order as the fields and id is reassigned before each one, so after a
    // break it names the first view that was null; e.g. if only tv_stop_answer is absent, the
    // first seventeen lookups succeed and id holds its id.
    missingId: {
      id = R.id.m_input_et;
      // findViewById searches rootView and all its descendants, so nesting depth in the layout
      // does not matter, but an id absent from the tree yields null.
      EditText mInputEt = rootView.findViewById(id);
      if (mInputEt == null) {
        break missingId;
      }

      id = R.id.m_send_iv;
      ImageView mSendIv = rootView.findViewById(id);
      if (mSendIv == null) {
        break missingId;
      }

      id = R.id.m_send_ll;
      LinearLayout mSendLl = rootView.findViewById(id);
      if (mSendLl == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = rootView.findViewById(id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.photo_fetch_iv;
      ImageView photoFetchIv = rootView.findViewById(id);
      if (photoFetchIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SlideRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_2;
      RelativeLayout rl2 = rootView.findViewById(id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl_3;
      RelativeLayout rl3 = rootView.findViewById(id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.send_bottom_recycler;
      RecyclerView sendBottomRecycler = rootView.findViewById(id);
      if (sendBottomRecycler == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = rootView.findViewById(id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_stop_answer;
      TextView tvStopAnswer = rootView.findViewById(id);
      if (tvStopAnswer == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null; the cast fails with
      // ClassCastException if the layout's root element is not a LinearLayout.
      return new FragmentAiChatBinding((LinearLayout) rootView, mInputEt, mSendIv, mSendLl,
          nestedScrollview, photoFetchIv, recyclerView, rl1, rl2, rl3, sendBottomRecycler, tv1,
          tv2, tv3, tv4, tv5, tv6, tvMore, tvStopAnswer);
    }
    // Reports the missing view by its resource name rather than the raw int; the exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
