/*
 * Binds the free-trial success dialog layout, a ConstraintLayout with a plain View and an
 * ImageView, and exposes both as final fields. Callers either go through the inflate methods,
 * which always end in bind, or call bind on an existing root. bind resolves each child once and
 * throws if one is missing, so a returned binding always holds non-null views.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogRegisterFreeTrialSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View iKnowClickRegisterFreeTrialView;

  @NonNull
  public final ImageView imageView48;

  private DialogRegisterFreeTrialSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull View iKnowClickRegisterFreeTrialView, @NonNull ImageView imageView48) {
    this.rootView = rootView;
    this.iKnowClickRegisterFreeTrialView = iKnowClickRegisterFreeTrialView;
    this.imageView48 = imageView48;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterFreeTrialSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterFreeTrialSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; attaching happens below only when requested,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_register_free_trial_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterFreeTrialSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      // This id is checked first, so when both children are absent the error names it rather than
      // imageView48.
      id = com.privovio.chipk.capital.R.id.i_know_click_register_free_trial_view;
      View iKnowClickRegisterFreeTrialView = rootView.findViewById(id);
      if (iKnowClickRegisterFreeTrialView == null) {
        break missingId;
      }

      id = R.id.imageView48;
      ImageView imageView48 = rootView.findViewById(id);
      if (imageView48 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogRegisterFreeTrialSuccessBinding((ConstraintLayout) rootView,
          iKnowClickRegisterFreeTrialView, imageView48);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
