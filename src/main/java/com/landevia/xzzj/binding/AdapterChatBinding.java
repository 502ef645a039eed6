/*
 * Holds typed references to the views of the adapter_chat layout: a RelativeLayout root plus
 * thirteen child views found by id. Both inflate overloads build the view tree from that layout
 * and hand its root to bind. bind looks up each child once, then either builds the holder or
 * throws an exception naming the first id it could not find. Callers then reach the views through
 * the public final fields and getRoot instead of calling findViewById again.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class AdapterChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout answerLl;

  @NonNull
  public final LinearLayout answerTipLl;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final ImageView choiceIv;

  @NonNull
  public final TextView copyAnswerTv;

  @NonNull
  public final TextView copyQuestionTv;

  @NonNull
  public final TextView deleteAnswerTv;

  @NonNull
  public final TextView deleteQuestionTv;

  @NonNull
  public final LinearLayout questionLl;

  @NonNull
  public final LinearLayout questionTipLl;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView spaceIv;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded; as a
   * result no field is ever null.
   */
  private AdapterChatBinding(@NonNull RelativeLayout rootView, @NonNull View lineView,
      @NonNull LinearLayout answerLl, @NonNull LinearLayout answerTipLl,
      @NonNull TextView answerTv, @NonNull ImageView choiceIv, @NonNull TextView copyAnswerTv,
      @NonNull TextView copyQuestionTv, @NonNull TextView deleteAnswerTv,
      @NonNull TextView deleteQuestionTv, @NonNull LinearLayout questionLl,
      @NonNull LinearLayout questionTipLl, @NonNull TextView questionTv,
      @NonNull RelativeLayout containerLayout, @NonNull ImageView spaceIv) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.answerLl = answerLl;
    this.answerTipLl = answerTipLl;
    this.answerTv = answerTv;
    this.choiceIv = choiceIv;
    this.copyAnswerTv = copyAnswerTv;
    this.copyQuestionTv = copyQuestionTv;
    this.deleteAnswerTv = deleteAnswerTv;
    this.deleteQuestionTv = deleteQuestionTv;
    this.questionLl = questionLl;
    this.questionTipLl = questionTipLl;
    this.questionTv = questionTv;
    this.containerLayout = containerLayout;
    this.spaceIv = spaceIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params for the
    // parent's type, and leaves the attach decision to the check below.
    View root = inflater.inflate(R.layout.adapter_chat, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Ids are checked in field order and the block is left at the first null. With both
    // m_answer_tv and m_space_iv absent, the exception names m_answer_tv.
    missingId: {
      id = R.id.line;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.m_answer_ll;
      LinearLayout answerLl = rootView.findViewById(id);
      if (answerLl == null) {
        break missingId;
      }

      id = R.id.m_answer_tip_ll;
      LinearLayout answerTipLl = rootView.findViewById(id);
      if (answerTipLl == null) {
        break missingId;
      }

      id = R.id.m_answer_tv;
      TextView answerTv = rootView.findViewById(id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceIv = rootView.findViewById(id);
      if (choiceIv == null) {
        break missingId;
      }

      id = R.id.m_copy_answer_tv;
      TextView copyAnswerTv = rootView.findViewById(id);
      if (copyAnswerTv == null) {
        break missingId;
      }

      id = R.id.m_copy_question_tv;
      TextView copyQuestionTv = rootView.findViewById(id);
      if (copyQuestionTv == null) {
        break missingId;
      }

      id = R.id.m_delete_answer_tv;
      TextView deleteAnswerTv = rootView.findViewById(id);
      if (deleteAnswerTv == null) {
        break missingId;
      }

      id = R.id.m_delete_question_tv;
      TextView deleteQuestionTv = rootView.findViewById(id);
      if (deleteQuestionTv == null) {
        break missingId;
      }

      id = R.id.m_question_ll;
      LinearLayout questionLl = rootView.findViewById(id);
      if (questionLl == null) {
        break missingId;
      }

      id = R.id.m_question_tip_ll;
      LinearLayout questionTipLl = rootView.findViewById(id);
      if (questionTipLl == null) {
        break missingId;
      }

      id = R.id.m_question_tv;
      TextView questionTv = rootView.findViewById(id);
      if (questionTv == null) {
        break missingId;
      }

      // This is not a lookup, so it can never break out of the block. A root that is not a
      // RelativeLayout throws ClassCastException here instead.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.m_space_iv;
      ImageView spaceIv = rootView.findViewById(id);
      if (spaceIv == null) {
        break missingId;
      }

      return new AdapterChatBinding((RelativeLayout) rootView, lineView, answerLl, answerTipLl,
          answerTv, choiceIv, copyAnswerTv, copyQuestionTv, deleteAnswerTv, deleteQuestionTv,
          questionLl, questionTipLl, questionTv, containerLayout, spaceIv);
    }
    // Reached only through a break, when id still holds the lookup that returned null;
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
