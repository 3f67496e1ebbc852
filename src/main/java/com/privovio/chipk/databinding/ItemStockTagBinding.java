/*
 * Binds the item_stock_tag layout, a LinearLayout root holding an image and a text view, to typed
 * fields. inflate creates the tree and passes it to bind. bind finds the two children by ID and
 * throws a NullPointerException naming the first one missing.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemStockTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tagImageView;

  @NonNull
  public final LinearLayout tagLinearLayout;

  @NonNull
  public final TextView tagTextView;

  private ItemStockTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView tagImageView,
      @NonNull LinearLayout tagLinearLayout, @NonNull TextView tagTextView) {
    this.rootView = rootView;
    this.tagImageView = tagImageView;
    this.tagLinearLayout = tagLinearLayout;
    this.tagTextView = tagTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment is done separately by addView.
    View root = inflater.inflate(R.layout.item_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.tag_imageView;
      ImageView tagImageView = rootView.findViewById(id);
      if (tagImageView == null) {
        break missingId;
      }

      // This is the root itself, not a child lookup, so it and getRoot() return the same object.
      // The cast requires the layout's top element to be a LinearLayout.
      LinearLayout tagLinearLayout = (LinearLayout) rootView;

      // Looked up after the image, so if both views are missing the error names tag_imageView.
      id = com.privovio.chipk.capital.R.id.tag_textView;
      TextView tagTextView = rootView.findViewById(id);
      if (tagTextView == null) {
        break missingId;
      }

      return new ItemStockTagBinding((LinearLayout) rootView, tagImageView, tagLinearLayout,
          tagTextView);
    }
    // Reached only through a break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
