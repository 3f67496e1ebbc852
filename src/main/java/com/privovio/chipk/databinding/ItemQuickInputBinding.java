/*
 * Wraps the item_quick_input layout, whose root is itself a single TextView, so getRoot and
 * quickInputTextView hand back the same object. inflate builds the layout and passes it to bind,
 * which casts the root instead of searching for a child by id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemQuickInputBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView quickInputTextView;

  private ItemQuickInputBinding(@NonNull TextView rootView,
      @NonNull TextView quickInputTextView) {
    this.rootView = rootView;
    this.quickInputTextView = quickInputTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_quick_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickInputBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById here because the root is the text view itself; a root of any other
    // class fails this cast with ClassCastException.
    TextView quickInputTextView = (TextView) rootView;

    return new ItemQuickInputBinding((TextView) rootView, quickInputTextView);
  }
}
