/*
 * Binds item_editing_stock_tag, whose FrameLayout root holds one required TextView. bind finds
 * that TextView by ID and returns it with the root, or throws NullPointerException naming the ID's
 * resource.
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

public final class ItemEditingStockTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView editingStockTagTextView;

  private ItemEditingStockTagBinding(@NonNull FrameLayout rootView,
      @NonNull TextView editingStockTagTextView) {
    this.rootView = rootView;
    this.editingStockTagTextView = editingStockTagTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditingStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditingStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root is returned. When attachToParent is true,
    // addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.item_editing_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditingStockTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This single ID comes from the imported R class. findViewById also matches the root itself
      // if the root carries the ID.
      id = com.privovio.chipk.capital.R.id.editing_stock_tag_textView;
      TextView editingStockTagTextView = rootView.findViewById(id);
      if (editingStockTagTextView == null) {
        break missingId;
      }

      // The root passed in must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemEditingStockTagBinding((FrameLayout) rootView, editingStockTagTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
