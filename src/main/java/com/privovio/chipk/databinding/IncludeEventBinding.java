/*
 * Wraps the include_event layout: a button, a hint TextView and an ImageView found by id, plus the
 * ConstraintLayout root, which is also exposed as eventConstraintLayout. inflate creates the tree
 * and passes its root to bind. bind checks the views in order and throws naming the first missing
 * id, so a built object has no null fields.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

@SuppressWarnings("javadoc")
public final class IncludeEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button eventButtonTextView;

  /**
   * The same instance as the root; no separate view is looked up for it.
   */
  @NonNull
  public final ConstraintLayout eventConstraintLayout;

  @NonNull
  public final TextView eventHintTextView;

  @NonNull
  public final ImageView eventImageView;

  private IncludeEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button eventButtonTextView, @NonNull ConstraintLayout eventConstraintLayout,
      @NonNull TextView eventHintTextView, @NonNull ImageView eventImageView) {
    this.rootView = rootView;
    this.eventButtonTextView = eventButtonTextView;
    this.eventConstraintLayout = eventConstraintLayout;
    this.eventHintTextView = eventHintTextView;
    this.eventImageView = eventImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root reaches bind, while a parent only lends
    // layout params. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.include_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids come from com.privovio.chipk.capital.R, so renaming them there changes what this binding
      // finds.
      id = com.privovio.chipk.capital.R.id.event_button_textView;
      Button eventButtonTextView = rootView.findViewById(id);
      if (eventButtonTextView == null) {
        break missingId;
      }

      // Taken from the root by cast and not checked against null. If the root is not a
      // ConstraintLayout, this throws ClassCastException instead of the missing-view exception.
      ConstraintLayout eventConstraintLayout = (ConstraintLayout) rootView;

      id = com.privovio.chipk.capital.R.id.event_hint_textView;
      TextView eventHintTextView = rootView.findViewById(id);
      if (eventHintTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.event_imageView;
      ImageView eventImageView = rootView.findViewById(id);
      if (eventImageView == null) {
        break missingId;
      }

      return new IncludeEventBinding((ConstraintLayout) rootView, eventButtonTextView,
          eventConstraintLayout, eventHintTextView, eventImageView);
    }
    // Only reached by break, so id is the capital R id whose lookup returned null, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
