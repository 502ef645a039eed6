/*
 * Binds the dialog_reset_chat layout, whose root is a RelativeLayout, to an ImageView, a
 * GradientView and a TextView. Creation always passes through bind: the inflate overloads inflate
 * the layout and delegate to it. bind resolves m_cancle_iv, m_sure_tv and m_xieyi_tv in that order
 * before calling the private constructor. A missing child stops it with a NullPointerException
 * that names that child.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class ResetChatDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView cancelImage;

  /**
   * The view with ID m_sure_tv is cast to GradientView, so the layout must declare that widget
   * type or bind throws a ClassCastException.
   */
  @NonNull
  public final GradientView sureText;

  @NonNull
  public final TextView xieyiText;

  private ResetChatDialogBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView cancelImage,
      @NonNull GradientView sureText, @NonNull TextView xieyiText) {
    this.rootLayout = rootLayout;
    this.cancelImage = cancelImage;
    this.sureText = sureText;
    this.xieyiText = xieyiText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ResetChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reset_chat, parent, false);
    // The tree is attached by hand after inflation, and the parent must be non-null in this branch
    // even though the parameter is annotated Nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetChatDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_cancle_iv;
      ImageView cancelImage = (ImageView) rootView.findViewById(id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      GradientView sureText = (GradientView) rootView.findViewById(id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.m_xieyi_tv;
      TextView xieyiText = (TextView) rootView.findViewById(id);
      if (xieyiText == null) {
        break missingId;
      }

      return new ResetChatDialogBinding((RelativeLayout) rootView, cancelImage, sureText,
          xieyiText);
    }
    // The message joins a fixed prefix with the full resource name of the missing ID, for example
    // the m_sure_tv entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
