/*
 * Binds the dialog_in_duration_time_limit_event layout, whose root is a ConstraintLayout, to
 * fields for a duration text, a button view and an image. inflate always hands off to bind. bind
 * resolves the three children in order and fails on the first one missing, so a binding never
 * exists with a null field.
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

public final class DialogInDurationTimeLimitEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventDurationTextView;

  @NonNull
  public final View iKnowButton;

  @NonNull
  public final ImageView inTimeLimitEventDurationImageView;

  private DialogInDurationTimeLimitEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eventDurationTextView, @NonNull View iKnowButton,
      @NonNull ImageView inTimeLimitEventDurationImageView) {
    this.rootView = rootView;
    this.eventDurationTextView = eventDurationTextView;
    this.iKnowButton = iKnowButton;
    this.inTimeLimitEventDurationImageView = inTimeLimitEventDurationImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInDurationTimeLimitEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so layout_*
    // attributes on the root take no effect until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInDurationTimeLimitEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_in_duration_time_limit_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInDurationTimeLimitEventBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.event_duration_textView;
      // If a view has this id but is not a TextView, this line throws ClassCastException instead
      // of the missing-view exception.
      TextView eventDurationTextView = (TextView) rootView.findViewById(id);
      if (eventDurationTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.i_know_button;
      // Kept as a plain View with no cast, so a view of any type carrying i_know_button satisfies
      // this lookup.
      View iKnowButton = rootView.findViewById(id);
      if (iKnowButton == null) {
        break missingId;
      }

      id = R.id.in_time_limit_event_duration_imageView;
      ImageView inTimeLimitEventDurationImageView = (ImageView) rootView.findViewById(id);
      if (inTimeLimitEventDurationImageView == null) {
        break missingId;
      }

      return new DialogInDurationTimeLimitEventBinding((ConstraintLayout) rootView,
          eventDurationTextView, iKnowButton, inTimeLimitEventDurationImageView);
    }
    // Example: a layout lacking in_time_limit_event_duration_imageView passes the first two
    // lookups and leaves id set to that image's id, so the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
