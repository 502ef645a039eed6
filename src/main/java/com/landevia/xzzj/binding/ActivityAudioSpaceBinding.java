/*
 * Binds the audio-space layout to typed view references. `inflate` builds the tree from
 * `R.layout.activity_audio_space` and passes its root to `bind`. `bind` looks up ten `TextView`s
 * by id and passes them to the private constructor, so an instance exists only when every view was
 * found. `bind` also accepts a tree inflated elsewhere, provided its root is a `LinearLayout`
 * holding every required id.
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

import com.landevia.xzzj.R;

/** ViewBinding for activity_audio_space.xml. Field names derived from activity_audio_space.xml ids. */
public final class ActivityAudioSpaceBinding implements ViewBinding {

  /**
   * Kept private and exposed only through `getRoot`, so callers cannot replace the root.
   */
  @NonNull private final LinearLayout rootLayout;
  /**
   * Each public view field is final and set once by the constructor; it is non-null because `bind`
   * rejects any tree lacking one of these ids.
   */
  @NonNull public final TextView addMinTv;
  @NonNull public final TextView minuteTv;
  @NonNull public final TextView reduceMillisecTv;
  @NonNull public final TextView reduceMinTv;
  @NonNull public final TextView exportTv;
  @NonNull public final TextView millisecondTv;
  @NonNull public final TextView reduceSecTv;
  @NonNull public final TextView addSecTv;
  @NonNull public final TextView secondTv;
  @NonNull public final TextView addMillisecTv;

  /**
   * Private so only `bind` creates instances, after all lookups succeed. Parameters run
   * alphabetically, not in field order, and all ten are `TextView`s, so swapping two arguments in
   * `bind` would still compile but wire the wrong views.
   */
  private ActivityAudioSpaceBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull TextView addMillisecTv,
      @NonNull TextView addMinTv,
      @NonNull TextView addSecTv,
      @NonNull TextView exportTv,
      @NonNull TextView millisecondTv,
      @NonNull TextView minuteTv,
      @NonNull TextView reduceMillisecTv,
      @NonNull TextView reduceMinTv,
      @NonNull TextView reduceSecTv,
      @NonNull TextView secondTv) {
    this.rootLayout = rootLayout;
    this.addMillisecTv = addMillisecTv;
    this.addMinTv = addMinTv;
    this.addSecTv = addSecTv;
    this.exportTv = exportTv;
    this.millisecondTv = millisecondTv;
    this.minuteTv = minuteTv;
    this.reduceMillisecTv = reduceMillisecTv;
    this.reduceMinTv = reduceMinTv;
    this.reduceSecTv = reduceSecTv;
    this.secondTv = secondTv;
  }

  /**
   * Returns the same view `bind` received, already cast to `LinearLayout`.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root's layout attributes are not turned into `LayoutParams`, and the view
   * is attached nowhere.
   */
  @NonNull
  public static ActivityAudioSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is still used to build the
    // root's `LayoutParams`, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_audio_space, parent, false);
    // When `attachToParent` is true the caller must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioSpaceBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so after a failed lookup it names the missing view.
    int id;
    // Any null lookup breaks out of this block, skipping the return and reaching the throw. Only
    // the first missing view in this order is reported; for example, if `m_add_sec_tv` is absent,
    // `id` is left at `R.id.m_add_sec_tv` and the remaining ids are never checked.
    missingId: {
      id = R.id.m_add_millisec_tv;
      TextView addMillisecTv = rootView.findViewById(R.id.m_add_millisec_tv);
      if (addMillisecTv == null) break missingId;

      id = R.id.m_add_min_tv;
      TextView addMinTv = rootView.findViewById(R.id.m_add_min_tv);
      if (addMinTv == null) break missingId;

      id = R.id.m_add_sec_tv;
      TextView addSecTv = rootView.findViewById(R.id.m_add_sec_tv);
      if (addSecTv == null) break missingId;

      id = R.id.m_export_tv;
      TextView exportTv = rootView.findViewById(R.id.m_export_tv);
      if (exportTv == null) break missingId;

      id = R.id.m_millisecond_tv;
      TextView millisecondTv = rootView.findViewById(R.id.m_millisecond_tv);
      if (millisecondTv == null) break missingId;

      id = R.id.m_minute_tv;
      TextView minuteTv = rootView.findViewById(R.id.m_minute_tv);
      if (minuteTv == null) break missingId;

      id = R.id.m_reduce_millisec_tv;
      TextView reduceMillisecTv = rootView.findViewById(R.id.m_reduce_millisec_tv);
      if (reduceMillisecTv == null) break missingId;

      id = R.id.m_reduce_min_tv;
      TextView reduceMinTv = rootView.findViewById(R.id.m_reduce_min_tv);
      if (reduceMinTv == null) break missingId;

      id = R.id.m_reduce_sec_tv;
      TextView reduceSecTv = rootView.findViewById(R.id.m_reduce_sec_tv);
      if (reduceSecTv == null) break missingId;

      id = R.id.m_second_tv;
      TextView secondTv = rootView.findViewById(R.id.m_second_tv);
      if (secondTv == null) break missingId;

      // The cast requires the root to be a `LinearLayout`; any other root type throws
      // `ClassCastException` here.
      return new ActivityAudioSpaceBinding((LinearLayout) rootView, addMillisecTv, addMinTv,
          addSecTv, exportTv, millisecondTv, minuteTv, reduceMillisecTv, reduceMinTv, reduceSecTv,
          secondTv);
    }
    // `getResourceName` yields the full "package:type/entry" name, giving the exception message a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
