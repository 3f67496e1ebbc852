/*
 * Binds the item_option_inventory layout: a ConstraintLayout root that doubles as the option
 * container, plus an icon image view and a title text view. It uses the same view types and id
 * constants as ItemOptionBinding, and only the layout it inflates differs. bind returns a binding
 * once both ids resolve, and otherwise throws naming the first missing one.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemOptionInventoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerOptionConstraintLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  private ItemOptionInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerOptionConstraintLayout, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.containerOptionConstraintLayout = containerOptionConstraintLayout;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets default layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches here. With attachToParent
    // true, a null parent fails on addView.
    View root = inflater.inflate(R.layout.item_option_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionInventoryBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-ConstraintLayout root throws
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout containerOptionConstraintLayout = (ConstraintLayout) rootView;

      id = com.privovio.chipk.capital.R.id.icon_imageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      // The title id comes from com.privovio.capitalorder.R, unlike the icon id above.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemOptionInventoryBinding((ConstraintLayout) rootView,
          containerOptionConstraintLayout, iconImageView, titleTextView);
    }
    // Reports only the first absent id: if the icon is missing, the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
