/*
 * Wraps a layout whose root view is itself a TextInputLayout, so there are no children to look up.
 * bind only checks and casts the root, and the single public field is the same object that getRoot
 * returns.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public final class DialogTextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * Same instance as rootView; either reference reaches the same view.
   */
  @NonNull
  public final TextInputLayout dialogTextInputLayout;

  private DialogTextInputLayoutBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout dialogTextInputLayout) {
    this.rootView = rootView;
    this.dialogTextInputLayout = dialogTextInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the add below runs only for attachToParent true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextInputLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before any
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    // No child search happens; a root of any other type throws ClassCastException at this cast.
    TextInputLayout dialogTextInputLayout = (TextInputLayout) rootView;

    return new DialogTextInputLayoutBinding((TextInputLayout) rootView, dialogTextInputLayout);
  }
}
