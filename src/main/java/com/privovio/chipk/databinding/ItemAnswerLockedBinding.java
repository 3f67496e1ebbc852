/*
 * Binds the item_answer_locked layout, which exposes no child views, only its ConstraintLayout
 * root. inflate builds the tree and passes it to bind, which checks the root and wraps it.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemAnswerLockedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemAnswerLockedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument gives the root matching layout params without attaching it.
    View root = inflater.inflate(R.layout.item_answer_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerLockedBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-view path; the only check is on the root, and a
    // null root throws a NullPointerException carrying "rootView" before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAnswerLockedBinding((ConstraintLayout) rootView);
  }
}
