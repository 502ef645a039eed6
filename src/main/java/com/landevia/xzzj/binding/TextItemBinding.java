/*
 * Two view bindings, each for a layout whose root is a LinearLayout holding one required TextView:
 * the outer class wraps one layout and the nested Ygwxvc2 wraps another. Both follow the same
 * path: inflate without attaching, add to the parent on request, then bind, which looks the
 * TextView up by id and throws a NullPointerException naming that id if it is absent.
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

public final class TextItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    private TextItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.textView = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout params here; when z is true viewGroup must be non-null,
        // since addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.czgu_com_landevia_czgu_fonpcg6_activity_ylpfza0, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View view) {
        TextView textView2 = (TextView) view.findViewById(R.id.tv_text_llffac);
        if (textView2 != null) {
            return new TextItemBinding((LinearLayout) view, textView2);
        }
        // Reuses the lookup's id directly, because only one view can be missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_text_llffac)));
    }

  /**
   * Same shape as the outer binding, but for a different layout and TextView id, exposing the view
   * as tvText.
   */
  public static final class Ygwxvc2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    private Ygwxvc2(@NonNull LinearLayout rootView, @NonNull TextView tvText) {
      this.rootView = rootView;
      this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static Ygwxvc2 inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static Ygwxvc2 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.czgu_com_landevia_czgu_fkxlqdb29_activity_ygwxvc2, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static Ygwxvc2 bind(@NonNull View rootView) {
      int id;
      // The labeled block gives the failure path a single exit: break skips the return and falls
      // through to the throw, with id still holding the view id that was not found.
      missingId: {
        id = R.id.tv_text_kjrjef;
        TextView tvText = rootView.findViewById(id);
        if (tvText == null) {
          break missingId;
        }

        return new Ygwxvc2((LinearLayout) rootView, tvText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
