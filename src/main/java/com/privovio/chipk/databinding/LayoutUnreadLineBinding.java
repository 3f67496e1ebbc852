/*
 * Binds layout_unread_line, whose root must be a LinearLayout that holds a LinearLayout and a
 * TextView. inflate loads the resource, optionally attaches it to parent and then calls bind. bind
 * finds both children in order, casts the root, and throws naming the first missing id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutUnreadLineBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutUnReadLine;

  @NonNull
  public final TextView txtMessage;

  private LayoutUnreadLineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutUnReadLine, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.layoutUnReadLine = layoutUnReadLine;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnreadLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static LayoutUnreadLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_unread_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnreadLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also matches the view it is called on, so this id may belong to rootView
      // itself as well as to a descendant.
      id = R.id.layout_unReadLine;
      LinearLayout layoutUnReadLine = (LinearLayout) rootView.findViewById(id);
      if (layoutUnReadLine == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = (TextView) rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      // Both children have been found by this point; the root cast can still throw if the top
      // element is not a LinearLayout.
      return new LayoutUnreadLineBinding((LinearLayout) rootView, layoutUnReadLine, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
