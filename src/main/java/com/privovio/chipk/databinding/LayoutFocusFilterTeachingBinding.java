/*
 * Wraps a view tree whose root is a ConstraintLayout and holds three of its children as final
 * fields, so callers skip repeated lookups. Either inflate overload inflates
 * R.layout.layout_focus_filter_teaching and passes the root to bind. bind resolves each child by
 * id and builds the instance through the private constructor, or throws a NullPointerException
 * naming the first id it could not find.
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

public final class LayoutFocusFilterTeachingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the one cast of the root, not from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout filterTeachingConstraintLayout;

  @NonNull
  public final ImageView imageView62;

  @NonNull
  public final ImageView imageView64;

  @NonNull
  public final TextView textView209;

  private LayoutFocusFilterTeachingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout filterTeachingConstraintLayout, @NonNull ImageView imageView62,
      @NonNull ImageView imageView64, @NonNull TextView textView209) {
    this.rootView = rootView;
    this.filterTeachingConstraintLayout = filterTeachingConstraintLayout;
    this.imageView62 = imageView62;
    this.imageView64 = imageView64;
    this.textView209 = textView209;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFocusFilterTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root attributes have no parent to build layout parameters
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFocusFilterTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets the parent still supply layout parameters
    // while this method decides attachment; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_focus_filter_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFocusFilterTeachingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view message.
      ConstraintLayout filterTeachingConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView62;
      ImageView imageView62 = rootView.findViewById(id);
      if (imageView62 == null) {
        break missingId;
      }

      id = R.id.imageView64;
      ImageView imageView64 = rootView.findViewById(id);
      if (imageView64 == null) {
        break missingId;
      }

      id = R.id.textView209;
      TextView textView209 = rootView.findViewById(id);
      if (textView209 == null) {
        break missingId;
      }

      return new LayoutFocusFilterTeachingBinding((ConstraintLayout) rootView,
          filterTeachingConstraintLayout, imageView62, imageView64, textView209);
    }
    // Reached only through a break, while id still holds the failed lookup; an absent textView209,
    // for example, reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
