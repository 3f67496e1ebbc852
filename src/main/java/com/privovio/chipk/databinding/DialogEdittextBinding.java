/*
 * Binds the dialog_edittext layout, whose root is itself an EditText, so there are no child
 * lookups and the binding only exposes that root through getRoot.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogEdittextBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  private DialogEdittextBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens after inflation and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is nothing to look up. The explicit null check gives a NullPointerException with the
   * message "rootView", and a root of any other class fails the cast with ClassCastException.
   */
  @NonNull
  public static DialogEdittextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogEdittextBinding((EditText) rootView);
  }
}
