/*
 * Binds a list-item view tree rooted at a LinearLayout, holding three TextViews and an ImageView
 * found by id, so an adapter can reuse them without repeated searches. Both inflate overloads
 * create the tree detached and pass it to bind. bind either returns a complete instance or throws
 * naming the first id it could not find. No instance ever holds a null view.
 */
package com.landevia.xzzj.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landevia.xzzj.R;

public final class ItemChatLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiSynthesisStatement;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final ImageView headImage;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after all four
   * lookups have succeeded.
   */
  private ItemChatLeftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiSynthesisStatement, @NonNull TextView contentText,
      @NonNull TextView deleteText, @NonNull ImageView headImage) {
    this.rootView = rootView;
    this.aiSynthesisStatement = aiSynthesisStatement;
    this.contentText = contentText;
    this.deleteText = deleteText;
    this.headImage = headImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item root itself. When attachToParent is
    // true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_chat_letf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The views are searched in declaration order. A break skips the return and falls to the throw
    // below, with id left at the lookup that failed.
    missingId: {
      id = R.id.ai_synthesis_statement;
      TextView aiSynthesisStatement = rootView.findViewById(id);
      if (aiSynthesisStatement == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      // The given root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemChatLeftBinding((LinearLayout) rootView, aiSynthesisStatement, contentText,
          deleteText, headImage);
    }
    // If del_tv is missing, for example, the first two lookups pass, id is R.id.del_tv here,
    // head_iv is never searched, and the exception names del_tv's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
