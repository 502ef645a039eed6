/*
 * Turns the cash-screen layout into a typed holder of its views. inflate builds the view tree and
 * passes the root to bind. bind looks up five child views by id and hands them, with the root, to
 * the private constructor. The root must be a LinearLayout. If any child is absent, bind throws a
 * NullPointerException naming that id instead of returning a binding with null fields.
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

import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.R;

public final class ActivityCashBinding implements ViewBinding {
  /**
   * Inflated root returned by getRoot; every public field below is a view found inside it by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientView billText;

  @NonNull
  public final TextView cashMoneyText;

  @NonNull
  public final GradientView cashText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView tipText;

  private ActivityCashBinding(@NonNull LinearLayout rootView, @NonNull GradientView billText,
      @NonNull TextView cashMoneyText, @NonNull GradientView cashText,
      @NonNull TextView moneyText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.billText = billText;
    this.cashMoneyText = cashMoneyText;
    this.cashText = cashText;
    this.moneyText = moneyText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets the inflater build the root's layout params
    // from that parent. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported below.
    int id;
    missingId: {
      id = R.id.m_bill_tv;
      GradientView billText = rootView.findViewById(id);
      if (billText == null) {
        break missingId;
      }

      id = R.id.m_cash_money_tv;
      TextView cashMoneyText = rootView.findViewById(id);
      if (cashMoneyText == null) {
        break missingId;
      }

      id = R.id.m_cash_tv;
      GradientView cashText = rootView.findViewById(id);
      if (cashText == null) {
        break missingId;
      }

      id = R.id.m_money_tv;
      TextView moneyText = rootView.findViewById(id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityCashBinding((LinearLayout) rootView, billText, cashMoneyText, cashText,
          moneyText, tipText);
    }
    // Converts the id left by the failed lookup into its full package:type/entry name, for example
    // one ending in id/m_cash_tv, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
