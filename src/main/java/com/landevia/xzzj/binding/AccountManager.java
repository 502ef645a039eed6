/*
 * Binds the views of the activity_ai_table layout to typed, public final fields so callers can
 * reach them without their own lookups. Callers either pass an already inflated view to bind, or
 * call inflate, which inflates the layout, optionally adds it to a parent, and then hands the root
 * to bind. bind looks up twenty views by id in a fixed order, and the instance is built only if
 * every lookup succeeds; otherwise it throws at once and names the first id it could not find.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;
import com.landevia.xzzj.widget.StreamEditText;

/**
 * Instances come only from bind, since the constructor is private, so every public view field of
 * an existing instance is non-null.
 */
public final class AccountManager implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot; bind casts the view it is given to
   * ConstraintLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView clearTv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final LinearLayout createLl;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final LinearLayout exampleFollow;

  @NonNull
  public final AutoScrollTextView exampleTv;

  @NonNull
  public final TextView exportTable;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final ChineseNumberEditText modifyEt;

  @NonNull
  public final TextView reCreateTv;

  @NonNull
  public final StreamEditText resultTv;

  @NonNull
  public final ImageView rewriteName;

  @NonNull
  public final LinearLayout secondBtn;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final TextView tableName;

  /**
   * Only bind calls this, and only after all twenty lookups have returned non-null views; it just
   * stores the references.
   */
  private AccountManager(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView backTv,
      @NonNull LinearLayout bottomLl, @NonNull TextView clearTv, @NonNull TextView countTv,
      @NonNull LinearLayout createLl, @NonNull TextView createTv, @NonNull TextView deleteTv,
      @NonNull LinearLayout exampleFollow, @NonNull AutoScrollTextView exampleTv,
      @NonNull TextView exportTable, @NonNull ChineseNumberEditText inputEt,
      @NonNull ChineseNumberEditText modifyEt, @NonNull TextView reCreateTv,
      @NonNull StreamEditText resultTv, @NonNull ImageView rewriteName,
      @NonNull LinearLayout secondBtn, @NonNull TextView sizeTv, @NonNull TextView tableName) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backTv = backTv;
    this.bottomLl = bottomLl;
    this.clearTv = clearTv;
    this.countTv = countTv;
    this.createLl = createLl;
    this.createTv = createTv;
    this.deleteTv = deleteTv;
    this.exampleFollow = exampleFollow;
    this.exampleTv = exampleTv;
    this.exportTable = exportTable;
    this.inputEt = inputEt;
    this.modifyEt = modifyEt;
    this.reCreateTv = reCreateTv;
    this.resultTv = resultTv;
    this.rewriteName = rewriteName;
    this.secondBtn = secondBtn;
    this.sizeTv = sizeTv;
    this.tableName = tableName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params generated from a parent, and it is not
   * attached anywhere.
   */
  @NonNull
  public static AccountManager inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountManager inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false. A non-null parent is still passed so
    // the inflater can build layout params from it. Attaching is done separately, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ai_table, parent, false);
    // attachToParent may be true only when parent is non-null; with a null parent, addView would
    // be called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountManager bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break from this labeled block skips the constructor call and falls through to the throw,
    // with id still holding the id that was being looked up. For example, if m_count_tv is absent,
    // the first four lookups succeed, id becomes R.id.m_count_tv, and the exception names that
    // resource.
    missingId: {
      id = R.id.animation_view;
      // findViewById searches rootView and its descendants. The cast fails with a
      // ClassCastException, not the missing-view error, when a view with this id exists but has a
      // different type.
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.m_back_tv;
      TextView backTv = (TextView) rootView.findViewById(id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      LinearLayout bottomLl = (LinearLayout) rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.m_clear_tv;
      TextView clearTv = (TextView) rootView.findViewById(id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.m_count_tv;
      TextView countTv = (TextView) rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.m_create_ll;
      LinearLayout createLl = (LinearLayout) rootView.findViewById(id);
      if (createLl == null) {
        break missingId;
      }

      id = R.id.m_create_tv;
      TextView createTv = (TextView) rootView.findViewById(id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.m_delete_tv;
      TextView deleteTv = (TextView) rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.m_example_follow;
      LinearLayout exampleFollow = (LinearLayout) rootView.findViewById(id);
      if (exampleFollow == null) {
        break missingId;
      }

      id = R.id.m_example_tv;
      AutoScrollTextView exampleTv = (AutoScrollTextView) rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.m_export_table;
      TextView exportTable = (TextView) rootView.findViewById(id);
      if (exportTable == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputEt = (ChineseNumberEditText) rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_modify_et;
      ChineseNumberEditText modifyEt = (ChineseNumberEditText) rootView.findViewById(id);
      if (modifyEt == null) {
        break missingId;
      }

      id = R.id.m_reCreate_tv;
      TextView reCreateTv = (TextView) rootView.findViewById(id);
      if (reCreateTv == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      StreamEditText resultTv = (StreamEditText) rootView.findViewById(id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.m_rewrite_name;
      ImageView rewriteName = (ImageView) rootView.findViewById(id);
      if (rewriteName == null) {
        break missingId;
      }

      id = R.id.m_second_btn;
      LinearLayout secondBtn = (LinearLayout) rootView.findViewById(id);
      if (secondBtn == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = (TextView) rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.m_table_name;
      TextView tableName = (TextView) rootView.findViewById(id);
      if (tableName == null) {
        break missingId;
      }

      // This is reached only when all lookups succeeded. The cast of rootView to ConstraintLayout
      // happens here, after the lookups.
      return new AccountManager((ConstraintLayout) rootView, animationView, backTv, bottomLl,
          clearTv, countTv, createLl, createTv, deleteTv, exampleFollow, exampleTv, exportTable,
          inputEt, modifyEt, reCreateTv, resultTv, rewriteName, secondBtn, sizeTv, tableName);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for a readable
    // message. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers need no null
    // check on the result of bind, inflate or their fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
