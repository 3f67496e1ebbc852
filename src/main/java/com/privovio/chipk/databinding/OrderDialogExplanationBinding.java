/*
 * Binds order_dialog_explanation, a ConstraintLayout holding one explanation TextView. bind
 * resolves that TextView, then exposes the root twice: through getRoot() and through the public
 * rootConstraintLayout field. If the TextView is not found, bind throws with the id's resource
 * name instead of returning.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class OrderDialogExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView explanationTextView;

  /**
   * Refers to the same instance as rootView, obtained without a lookup, so it can never be the
   * missing view.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private OrderDialogExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView explanationTextView,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.explanationTextView = explanationTextView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDialogExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDialogExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the dialog content root; a parent, if given, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.order_dialog_explanation, parent, false);
    // Attachment needs a non-null parent and happens after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDialogExplanationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // explanation_textView is resolved through the com.privovio.capitalorder R class, so that id
      // must be declared there for the lookup to succeed.
      id = com.privovio.capitalorder.R.id.explanation_textView;
      TextView explanationTextView = rootView.findViewById(id);
      if (explanationTextView == null) {
        break missingId;
      }

      // Reuses the root rather than looking up an id, so a non-ConstraintLayout root fails with
      // ClassCastException, not the missing-view exception.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new OrderDialogExplanationBinding((ConstraintLayout) rootView, explanationTextView,
          rootConstraintLayout);
    }
    // Only the explanation TextView can be reported here, as it is the single lookup in bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
