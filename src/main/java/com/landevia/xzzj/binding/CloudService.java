/*
 * Holds typed references to the views of the activity_ai_chat layout so callers can reach each
 * child without repeated lookups. Both inflate overloads inflate that layout and hand the root to
 * bind. bind looks up all twelve required children by id and only then builds the instance, so
 * every public field is non-null once construction succeeds. If any child is absent, bind throws a
 * NullPointerException naming the missing resource. The layout root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.ListViewForScrollView;
import com.landevia.xzzj.R;

public final class CloudService implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListViewForScrollView chatLv;

  @NonNull
  public final ImageView choiceIv;

  @NonNull
  public final LinearLayout choiceLl;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final LinearLayout firstQuestionLl;

  @NonNull
  public final LinearLayout fourthQuestionLl;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final LinearLayout secondQuestionLl;

  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final ImageView sendIv;

  @NonNull
  public final LinearLayout sendLl;

  @NonNull
  public final LinearLayout thirdQuestionLl;

  /**
   * Private, so an instance can come only from bind, after every lookup has returned a view.
   */
  private CloudService(@NonNull LinearLayout rootView,
      @NonNull ListViewForScrollView chatLv, @NonNull ImageView choiceIv,
      @NonNull LinearLayout choiceLl, @NonNull TextView deleteTv,
      @NonNull LinearLayout firstQuestionLl, @NonNull LinearLayout fourthQuestionLl,
      @NonNull EditText inputEt, @NonNull LinearLayout secondQuestionLl,
      @NonNull LinearLayout selectLl, @NonNull ImageView sendIv, @NonNull LinearLayout sendLl,
      @NonNull LinearLayout thirdQuestionLl) {
    this.rootView = rootView;
    this.chatLv = chatLv;
    this.choiceIv = choiceIv;
    this.choiceLl = choiceLl;
    this.deleteTv = deleteTv;
    this.firstQuestionLl = firstQuestionLl;
    this.fourthQuestionLl = fourthQuestionLl;
    this.inputEt = inputEt;
    this.secondQuestionLl = secondQuestionLl;
    this.selectLl = selectLl;
    this.sendIv = sendIv;
    this.sendLl = sendLl;
    this.thirdQuestionLl = thirdQuestionLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudService inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root belongs to no container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudService inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. With attach true,
    // inflate would return the parent rather than the layout root, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.activity_ai_chat, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must supply a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudService bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below. A full run returns
    // from inside the block, so the throw is reached only when a view is missing.
    missingId: {
      id = R.id.m_chat_lv;
      ListViewForScrollView chatLv = rootView.findViewById(id);
      if (chatLv == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceIv = rootView.findViewById(id);
      if (choiceIv == null) {
        break missingId;
      }

      id = R.id.m_choice_ll;
      LinearLayout choiceLl = rootView.findViewById(id);
      if (choiceLl == null) {
        break missingId;
      }

      id = R.id.m_delete_tv;
      TextView deleteTv = rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.m_first_question_ll;
      LinearLayout firstQuestionLl = rootView.findViewById(id);
      if (firstQuestionLl == null) {
        break missingId;
      }

      id = R.id.m_fourth_question_ll;
      LinearLayout fourthQuestionLl = rootView.findViewById(id);
      if (fourthQuestionLl == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_second_question_ll;
      LinearLayout secondQuestionLl = rootView.findViewById(id);
      if (secondQuestionLl == null) {
        break missingId;
      }

      id = R.id.m_selete_ll;
      LinearLayout seleteLl = rootView.findViewById(id);
      if (seleteLl == null) {
        break missingId;
      }

      id = R.id.m_send_iv;
      ImageView sendIv = rootView.findViewById(id);
      if (sendIv == null) {
        break missingId;
      }

      id = R.id.m_send_ll;
      LinearLayout sendLl = rootView.findViewById(id);
      if (sendLl == null) {
        break missingId;
      }

      id = R.id.m_third_question_ll;
      LinearLayout thirdQuestionLl = rootView.findViewById(id);
      if (thirdQuestionLl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new CloudService((LinearLayout) rootView, chatLv, choiceIv, choiceLl, deleteTv,
          firstQuestionLl, fourthQuestionLl, inputEt, secondQuestionLl, seleteLl, sendIv, sendLl,
          thirdQuestionLl);
    }
    // id still holds the last id tried, which is the one that was not found. For example, if only
    // m_send_iv is absent, the lookups stop there and the message names that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
