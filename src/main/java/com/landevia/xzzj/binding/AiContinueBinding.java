/*
 * Gives typed access to the views of the activity_ai_continue layout. Both inflate overloads build
 * the layout and pass its root to bind. bind finds ten child views by id and hands them, with the
 * root cast to LinearLayout, to the private constructor. Because bind is the only way to create an
 * instance, every public field is set once and is non-null. A missing view stops construction with
 * a NullPointerException that names its resource.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;
import com.landevia.xzzj.widget.ChineseNumberEditText;

public final class AiContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final LinearLayout createLayout;

  @NonNull
  public final TextView createText;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final TextView exampleText;

  /**
   * The field has the custom widget type, so the view with m_input_et must really be a
   * ChineseNumberEditText; any other class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ChineseNumberEditText inputText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final EditText sizeInput;

  @NonNull
  public final TextView sizeText;

  private AiContinueBinding(@NonNull LinearLayout root, @NonNull TextView copyText,
      @NonNull LinearLayout createLayout, @NonNull TextView createText,
      @NonNull LinearLayout deleteLayout, @NonNull LinearLayout followLayout,
      @NonNull TextView exampleText, @NonNull ChineseNumberEditText inputText,
      @NonNull TextView resultText, @NonNull EditText sizeInput, @NonNull TextView sizeText) {
    this.root = root;
    this.copyText = copyText;
    this.createLayout = createLayout;
    this.createText = createText;
    this.deleteLayout = deleteLayout;
    this.followLayout = followLayout;
    this.exampleText = exampleText;
    this.inputText = inputText;
    this.resultText = resultText;
    this.sizeInput = sizeInput;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static AiContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false stops it from
    // attaching; when attachment is asked for, the explicit addView below does it.
    View root = inflater.inflate(R.layout.activity_ai_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiContinueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks straight to the error path while id still holds the id that failed,
    // and reaching the return means all ten views exist. Lookups run in this fixed order, so only
    // the first missing view is reported: if m_create_ll is absent, the message names it and the
    // later ids are never checked.
    missingId: {
      id = R.id.m_copy_tv;
      TextView copyText = rootView.findViewById(id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.m_create_ll;
      LinearLayout createLayout = rootView.findViewById(id);
      if (createLayout == null) {
        break missingId;
      }

      id = R.id.m_create_tv;
      TextView createText = rootView.findViewById(id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.m_example_follow;
      LinearLayout followLayout = rootView.findViewById(id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.m_example_tv;
      TextView exampleText = rootView.findViewById(id);
      if (exampleText == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      TextView resultText = rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.m_size_et;
      EditText sizeInput = rootView.findViewById(id);
      if (sizeInput == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new AiContinueBinding((LinearLayout) rootView, copyText, createLayout, createText,
          deleteLayout, followLayout, exampleText, inputText, resultText, sizeInput, sizeText);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
