/*
 * Gives typed access to the dialog_vip_xieyi layout: a RelativeLayout root holding a cancel image,
 * a GradientView stored as sureTv and a text view. inflate builds the tree and delegates to bind.
 * bind looks up the three children in order and stops at the first one not found, throwing an
 * exception that carries its resource name.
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

public final class VipXieyiDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView cancelIv;

  /**
   * The view with ID m_sure_tv is fetched as a GradientView, so the layout must declare that
   * widget type there, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final GradientView sureTv;

  @NonNull
  public final TextView xieyiTv;

  private VipXieyiDialogBinding(@NonNull RelativeLayout root, @NonNull ImageView cancelIv,
      @NonNull GradientView sureTv, @NonNull TextView xieyiTv) {
    this.root = root;
    this.cancelIv = cancelIv;
    this.sureTv = sureTv;
    this.xieyiTv = xieyiTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static VipXieyiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipXieyiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only if asked. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_vip_xieyi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipXieyiDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_cancle_iv;
      ImageView cancelIv = rootView.findViewById(id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      GradientView sureTv = rootView.findViewById(id);
      if (sureTv == null) {
        break missingId;
      }

      id = R.id.m_xieyi_tv;
      TextView xieyiTv = rootView.findViewById(id);
      if (xieyiTv == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so a layout whose top view is another type throws here.
      return new VipXieyiDialogBinding((RelativeLayout) rootView, cancelIv, sureTv, xieyiTv);
    }
    // Names the first missing ID among m_cancle_iv, m_sure_tv and m_xieyi_tv. For example, if the
    // cancel image is absent, the later two are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
