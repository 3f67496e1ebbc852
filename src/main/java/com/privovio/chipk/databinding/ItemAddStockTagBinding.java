/*
 * Wraps the item_add_stock_tag layout, a FrameLayout root holding one required TextView, so
 * callers reach that view through a field instead of searching for it each time. Callers either
 * use inflate, which builds the tree and hands it to bind, or call bind on a tree they already
 * have; bind checks that the text view exists before the binding is built.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemAddStockTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addTagTextView;

  private ItemAddStockTagBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addTagTextView) {
    this.rootView = rootView;
    this.addTagTextView = addTagTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater while passing false lets the root take layout params suited to
    // that parent; whether it is actually added is decided just below.
    View root = inflater.inflate(R.layout.item_add_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddStockTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_tag_textView;
      TextView addTagTextView = rootView.findViewById(id);
      if (addTagTextView == null) {
        break missingId;
      }

      return new ItemAddStockTagBinding((FrameLayout) rootView, addTagTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the qualified resource name of the absent view, in the form
    // package:id/name, instead of a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
