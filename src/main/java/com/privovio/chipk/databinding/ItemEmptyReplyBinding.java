/*
 * Binds item_empty_reply: a ConstraintLayout root with one required TextView, found by the ID
 * textView186 from this module's R.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemEmptyReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView186;

  private ItemEmptyReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView186) {
    this.rootView = rootView;
    this.textView186 = textView186;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout params are derived for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false. addView attaches it when asked,
    // and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.item_empty_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports this ID.
      id = R.id.textView186;
      TextView textView186 = rootView.findViewById(id);
      if (textView186 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemEmptyReplyBinding((ConstraintLayout) rootView, textView186);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
