/*
 * Binds the views of the activity_eva layout into final fields: a LinearLayout root holding a
 * rating bar, a GradientView, a text input and a TextView. Callers get an instance in one of two
 * ways. inflate builds the layout and then delegates to bind, or bind is called directly on a view
 * already inflated from that layout. bind looks up each child by ID and throws a
 * NullPointerException naming the first ID it cannot find.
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

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class EvaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleRatingBar star;

  @NonNull
  public final GradientView tvEva;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final TextView limitTv;

  private EvaBinding(@NonNull LinearLayout rootView, @NonNull SimpleRatingBar star,
      @NonNull GradientView tvEva, @NonNull EditText inputEt, @NonNull TextView limitTv) {
    this.rootView = rootView;
    this.star = star;
    this.tvEva = tvEva;
    this.inputEt = inputEt;
    this.limitTv = limitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent set to false lets the parent supply layout params without
    // adding the view; the view is added below only when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_eva, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still holding the ID that just failed, so the message
    // below names the first missing view in lookup order.
    missingId: {
      id = R.id.m_eva_star;
      SimpleRatingBar star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      id = R.id.m_eva_tv;
      GradientView tvEva = rootView.findViewById(id);
      if (tvEva == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_limit_tv;
      TextView limitTv = rootView.findViewById(id);
      if (limitTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new EvaBinding((LinearLayout) rootView, star, tvEva, inputEt, limitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
