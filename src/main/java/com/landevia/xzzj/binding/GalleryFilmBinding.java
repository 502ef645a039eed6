/*
 * Holds typed references to the views of the gallery film screen layout, so screen code can reach
 * them without its own lookups. Callers either inflate the layout through one of the inflate
 * overloads, both of which end in bind, or call bind on a root that is already inflated. bind
 * looks up each required view in a fixed order and builds an instance only when every lookup
 * succeeds. Otherwise it throws, naming the first ID that was not found. All references are final,
 * so one instance stays tied to one inflated view tree.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

/**
 * Instances come only from bind, through the private constructor, so each field is set exactly
 * once and only from a successful lookup.
 */
public final class GalleryFilmBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout anchorLl;

  @NonNull
  public final LinearLayout audioLl;

  @NonNull
  public final TextView audioTv;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final LinearLayout dubbingPaceLl;

  @NonNull
  public final TextView dubbingTv;

  @NonNull
  public final LinearLayout editLl;

  /**
   * App-specific edit widget, looked up under the ID et.
   */
  @NonNull
  public final ChineseNumberEditText editText;

  /**
   * Holds a nested binding rather than a view: bind finds the view with ID include_title and
   * passes it to IncludeTitleBinding.bind.
   */
  @NonNull
  public final IncludeTitleBinding titleBar;

  @NonNull
  public final LinearLayout menuLl;

  @NonNull
  public final RecyclerView materialRv;

  @NonNull
  public final RecyclerView materialTabRv;

  @NonNull
  public final TextView paceTv;

  @NonNull
  public final RelativeLayout inputMenuRl;

  @NonNull
  public final RecyclerView aiTitleRv;

  @NonNull
  public final LinearLayout selectDubbingLl;

  @NonNull
  public final TextView titleStyleTv;

  @NonNull
  public final TextView aiTextTv;

  @NonNull
  public final TextView applyTv;

  @NonNull
  public final TextView audioDropTv;

  @NonNull
  public final TextView inputTextTv;

  @NonNull
  public final TextView linkDropTv;

  @NonNull
  public final TextView oneClickTv;

  @NonNull
  public final TextView textNumTv;

  @NonNull
  public final LinearLayout videoLl;

  @NonNull
  public final TextView videoTv;

  /**
   * Only bind calls this, after all its null checks have passed, so none of these arguments is
   * null in practice.
   */
  private GalleryFilmBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout anchorLl,
      @NonNull LinearLayout audioLl, @NonNull TextView audioTv, @NonNull LinearLayout bottomLl,
      @NonNull TextView delTv, @NonNull LinearLayout dubbingPaceLl, @NonNull TextView dubbingTv,
      @NonNull LinearLayout editLl, @NonNull ChineseNumberEditText editText,
      @NonNull IncludeTitleBinding titleBar, @NonNull LinearLayout menuLl,
      @NonNull RecyclerView materialRv, @NonNull RecyclerView materialTabRv,
      @NonNull TextView paceTv, @NonNull RelativeLayout inputMenuRl,
      @NonNull RecyclerView aiTitleRv, @NonNull LinearLayout selectDubbingLl,
      @NonNull TextView titleStyleTv, @NonNull TextView aiTextTv, @NonNull TextView applyTv,
      @NonNull TextView audioDropTv, @NonNull TextView inputTextTv, @NonNull TextView linkDropTv,
      @NonNull TextView oneClickTv, @NonNull TextView textNumTv, @NonNull LinearLayout videoLl,
      @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.anchorLl = anchorLl;
    this.audioLl = audioLl;
    this.audioTv = audioTv;
    this.bottomLl = bottomLl;
    this.delTv = delTv;
    this.dubbingPaceLl = dubbingPaceLl;
    this.dubbingTv = dubbingTv;
    this.editLl = editLl;
    this.editText = editText;
    this.titleBar = titleBar;
    this.menuLl = menuLl;
    this.materialRv = materialRv;
    this.materialTabRv = materialTabRv;
    this.paceTv = paceTv;
    this.inputMenuRl = inputMenuRl;
    this.aiTitleRv = aiTitleRv;
    this.selectDubbingLl = selectDubbingLl;
    this.titleStyleTv = titleStyleTv;
    this.aiTextTv = aiTextTv;
    this.applyTv = applyTv;
    this.audioDropTv = audioDropTv;
    this.inputTextTv = inputTextTv;
    this.linkDropTv = linkDropTv;
    this.oneClickTv = oneClickTv;
    this.textNumTv = textNumTv;
    this.videoLl = videoLl;
    this.videoTv = videoTv;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the view to hand to setContentView
   * or to add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has nothing to build layout params from, and the root's
   * layout_ attributes take effect only once the view is added to a container.
   */
  @NonNull
  public static GalleryFilmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The caller must pass a non-null parent whenever attachToParent is true, because addView is
   * then called on it directly.
   */
  @NonNull
  public static GalleryFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. With true, inflate
    // would return the parent instead of the layout root, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_gallery_film, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This is the same path that callers with an existing root take, so both ways of creating a
    // binding check the views identically.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the listed IDs, but the root itself must be a
   * ConstraintLayout because of the cast before construction.
   */
  @NonNull
  public static GalleryFilmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks to the code after this block. The success path returns from inside,
    // so the lines below run only on failure.
    missingId: {
      // Lookups run top to bottom and stop at the first miss. If anchor_ll is found but audio_ll
      // is not, id stays R.id.audio_ll and none of the later views are looked up.
      id = R.id.anchor_ll;
      LinearLayout anchorLl = rootView.findViewById(R.id.anchor_ll);
      if (anchorLl == null) {
        break missingId;
      }

      id = R.id.audio_ll;
      LinearLayout audioLl = rootView.findViewById(R.id.audio_ll);
      if (audioLl == null) {
        break missingId;
      }

      id = R.id.audio_tv;
      TextView audioTv = rootView.findViewById(R.id.audio_tv);
      if (audioTv == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLl = rootView.findViewById(R.id.bottom_ll);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView delTv = rootView.findViewById(R.id.del_tv);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.dubbing_pace_ll;
      LinearLayout dubbingPaceLl = rootView.findViewById(R.id.dubbing_pace_ll);
      if (dubbingPaceLl == null) {
        break missingId;
      }

      id = R.id.dubbing_tv;
      TextView dubbingTv = rootView.findViewById(R.id.dubbing_tv);
      if (dubbingTv == null) {
        break missingId;
      }

      id = R.id.edit_ll;
      LinearLayout editLl = rootView.findViewById(R.id.edit_ll);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.et;
      ChineseNumberEditText editText = rootView.findViewById(R.id.et);
      if (editText == null) {
        break missingId;
      }

      // The included layout is found as a plain View and checked for null like the others before
      // it is wrapped.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(R.id.include_title);
      if (includeTitle == null) {
        break missingId;
      }
      // The wrapping happens only after the null check, so a missing include is reported as
      // include_title here and not from inside the nested bind.
      IncludeTitleBinding titleBar = IncludeTitleBinding.bind(includeTitle);

      id = R.id.ll_menu;
      LinearLayout menuLl = rootView.findViewById(R.id.ll_menu);
      if (menuLl == null) {
        break missingId;
      }

      id = R.id.material_rv;
      RecyclerView materialRv = rootView.findViewById(R.id.material_rv);
      if (materialRv == null) {
        break missingId;
      }

      id = R.id.material_tab_rv;
      RecyclerView materialTabRv = rootView.findViewById(R.id.material_tab_rv);
      if (materialTabRv == null) {
        break missingId;
      }

      id = R.id.pace_tv;
      TextView paceTv = rootView.findViewById(R.id.pace_tv);
      if (paceTv == null) {
        break missingId;
      }

      id = R.id.rl_intput_menu;
      RelativeLayout inputMenuRl = rootView.findViewById(R.id.rl_intput_menu);
      if (inputMenuRl == null) {
        break missingId;
      }

      id = R.id.rv_ai_title;
      RecyclerView aiTitleRv = rootView.findViewById(R.id.rv_ai_title);
      if (aiTitleRv == null) {
        break missingId;
      }

      id = R.id.select_dubbing_ll;
      LinearLayout selectDubbingLl = rootView.findViewById(R.id.select_dubbing_ll);
      if (selectDubbingLl == null) {
        break missingId;
      }

      id = R.id.title_style_tv;
      TextView titleStyleTv = rootView.findViewById(R.id.title_style_tv);
      if (titleStyleTv == null) {
        break missingId;
      }

      id = R.id.tv_ai_text;
      TextView aiTextTv = rootView.findViewById(R.id.tv_ai_text);
      if (aiTextTv == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView applyTv = rootView.findViewById(R.id.tv_apply);
      if (applyTv == null) {
        break missingId;
      }

      id = R.id.tv_audio_drop;
      TextView audioDropTv = rootView.findViewById(R.id.tv_audio_drop);
      if (audioDropTv == null) {
        break missingId;
      }

      id = R.id.tv_input_text;
      TextView inputTextTv = rootView.findViewById(R.id.tv_input_text);
      if (inputTextTv == null) {
        break missingId;
      }

      id = R.id.tv_link_drop;
      TextView linkDropTv = rootView.findViewById(R.id.tv_link_drop);
      if (linkDropTv == null) {
        break missingId;
      }

      id = R.id.tv_one_click;
      TextView oneClickTv = rootView.findViewById(R.id.tv_one_click);
      if (oneClickTv == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView textNumTv = rootView.findViewById(R.id.tv_text_num);
      if (textNumTv == null) {
        break missingId;
      }

      id = R.id.video_ll;
      LinearLayout videoLl = rootView.findViewById(R.id.video_ll);
      if (videoLl == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = rootView.findViewById(R.id.video_tv);
      if (videoTv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind received a view that is not a
      // ConstraintLayout, for example a child of the layout.
      return new GalleryFilmBinding((ConstraintLayout) rootView, anchorLl, audioLl, audioTv,
          bottomLl, delTv, dubbingPaceLl, dubbingTv, editLl, editText, titleBar, menuLl, materialRv,
          materialTabRv, paceTv, inputMenuRl, aiTitleRv, selectDubbingLl, titleStyleTv, aiTextTv,
          applyTv, audioDropTv, inputTextTv, linkDropTv, oneClickTv, textNumTv, videoLl, videoTv);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view's XML ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return promise and makes a layout
    // missing a required view fail at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
