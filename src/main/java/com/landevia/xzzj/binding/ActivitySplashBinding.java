/*
 * Binds the activity_splash layout: its root LinearLayout plus four children, a MultiImageView, a
 * TextView, an ImageView and a RelativeLayout. inflate creates the view tree and hands it to bind,
 * which resolves the children in a fixed order and fails on the first one absent.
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

import com.landevia.baseutils.widget.MultiImageView;
import com.landevia.xzzj.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MultiImageView logo;

  @NonNull
  public final TextView mNameTv;

  @NonNull
  public final ImageView mPicIv;

  @NonNull
  public final RelativeLayout splash;

  private ActivitySplashBinding(@NonNull LinearLayout root, @NonNull MultiImageView logo,
      @NonNull TextView mNameTv, @NonNull ImageView mPicIv, @NonNull RelativeLayout splash) {
    this.root = root;
    this.logo = logo;
    this.mNameTv = mNameTv;
    this.mPicIv = mPicIv;
    this.splash = splash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The first missing view is reported by the resource name of its id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was just not
    // found; if both logo and splash were missing, only R.id.logo is reported because it is
    // checked first.
    missingId: {
      id = R.id.logo;
      MultiImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView mNameTv = rootView.findViewById(id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.m_pic_iv;
      ImageView mPicIv = rootView.findViewById(id);
      if (mPicIv == null) {
        break missingId;
      }

      id = R.id.splash;
      RelativeLayout splash = rootView.findViewById(id);
      if (splash == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySplashBinding((LinearLayout) rootView, logo, mNameTv, mPicIv, splash);
    }
    // getResourceName turns the int id into a package:type/name string, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
