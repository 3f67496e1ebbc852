/*
 * Binds the item_tag_query layout, whose only view is an EditText at the root. bind therefore
 * needs no ID lookups, and both fields refer to the same object.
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

public final class ItemTagQueryBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText queryEditText;

  private ItemTagQueryBinding(@NonNull EditText rootView, @NonNull EditText queryEditText) {
    this.rootView = rootView;
    this.queryEditText = queryEditText;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters; attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.item_tag_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagQueryBinding bind(@NonNull View rootView) {
    // With no lookups there is no missing-ID case. The only checks are this explicit null test and
    // the cast below, which throws ClassCastException if the root is not an EditText.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // queryEditText and getRoot() return the same EditText instance.
    EditText queryEditText = (EditText) rootView;

    return new ItemTagQueryBinding((EditText) rootView, queryEditText);
  }
}
