/*
 * Binds the activity_userinfo layout to typed fields under a LinearLayout root: three label
 * TextViews, phone and username EditTexts, a GradientView held as saveButton, and a TextView for
 * wx. inflate builds the view tree detached, optionally adds it to a parent, and then bind looks
 * up all seven children in a fixed order. A missing child aborts with a NullPointerException
 * naming its resource, so no field of a returned binding is null.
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

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class UserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final GradientView saveButton;

  @NonNull
  public final EditText usernameEt;

  @NonNull
  public final TextView wxTv;

  /**
   * Only bind calls this, and every argument has already been checked for null.
   */
  private UserInfoBinding(@NonNull LinearLayout rootLayout, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull EditText phoneEt,
      @NonNull GradientView saveButton, @NonNull EditText usernameEt, @NonNull TextView wxTv) {
    this.rootLayout = rootLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.phoneEt = phoneEt;
    this.saveButton = saveButton;
    this.usernameEt = usernameEt;
    this.wxTv = wxTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. If attachToParent is true
    // and parent is null, addView throws.
    final View root = inflater.inflate(R.layout.activity_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.lable1;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.lable2;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.lable3;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.m_phone_et;
      EditText phoneEt = rootView.findViewById(id);
      if (phoneEt == null) {
        break missingId;
      }

      // The id m_save_tv is assigned to a GradientView, not a TextView. If the layout declares
      // another view type under that id, the implicit cast from findViewById throws
      // ClassCastException.
      id = R.id.m_save_tv;
      GradientView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.m_username_et;
      EditText usernameEt = rootView.findViewById(id);
      if (usernameEt == null) {
        break missingId;
      }

      id = R.id.m_wx_tv;
      TextView wxTv = rootView.findViewById(id);
      if (wxTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UserInfoBinding((LinearLayout) rootView, label1, label2, label3, phoneEt,
          saveButton, usernameEt, wxTv);
    }
    // id still holds the lookup that failed. For example, if m_phone_et is missing, the three
    // labels were found and the message names m_phone_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
