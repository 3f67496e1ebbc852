/*
 * Binds the dialog_guest_registration layout to an object holding eight required children under a
 * ConstraintLayout root: four text views, an icon image, two guidelines and a plain view.
 * Inflation yields the root and passes it to bind. bind finds each child by ID in field order and
 * either constructs the binding or throws a NullPointerException naming the first ID it could not
 * find. The binding keeps only these references and returns the root from getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogGuestRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  /**
   * guideline92 and guideline93 are resolved from this module's R, exactly as in
   * DialogFragmentReceiveRewardBinding, so the two layouts share these IDs.
   */
  @NonNull
  public final Guideline guideline92;

  @NonNull
  public final Guideline guideline93;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView registrationTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as plain View, so a view of any class with this ID passes the lookup. The typed fields
   * instead fail with ClassCastException if the view found is of a different class.
   */
  @NonNull
  public final View view36;

  private DialogGuestRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextView, @NonNull Guideline guideline92,
      @NonNull Guideline guideline93, @NonNull ImageView iconImageView,
      @NonNull TextView messageTextView, @NonNull TextView registrationTextView,
      @NonNull TextView titleTextView, @NonNull View view36) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.guideline92 = guideline92;
    this.guideline93 = guideline93;
    this.iconImageView = iconImageView;
    this.messageTextView = messageTextView;
    this.registrationTextView = registrationTextView;
    this.titleTextView = titleTextView;
    this.view36 = view36;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuestRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true. A
   * null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static DialogGuestRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guest_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs come from three R classes: this module's, com.privovio.chipk.capital's and
   * com.privovio.capitalorder's. Moving a view's ID between resource sets means updating the class
   * used here.
   */
  @NonNull
  public static DialogGuestRegistrationBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are absent the error reports
      // cancel_textView before any later one.
      id = com.privovio.chipk.capital.R.id.cancel_textView;
      TextView cancelTextView = rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.guideline92;
      Guideline guideline92 = rootView.findViewById(id);
      if (guideline92 == null) {
        break missingId;
      }

      id = R.id.guideline93;
      Guideline guideline93 = rootView.findViewById(id);
      if (guideline93 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.icon_imageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.message_textView;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.registration_textView;
      TextView registrationTextView = rootView.findViewById(id);
      if (registrationTextView == null) {
        break missingId;
      }

      // The title ID is taken from the com.privovio.capitalorder R class, unlike the other text
      // views in this dialog.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view36;
      View view36 = rootView.findViewById(id);
      if (view36 == null) {
        break missingId;
      }

      // Every lookup returned a view. The root is cast to ConstraintLayout only now, so a root of
      // another type throws ClassCastException rather than the missing-view error.
      return new DialogGuestRegistrationBinding((ConstraintLayout) rootView, cancelTextView,
          guideline92, guideline93, iconImageView, messageTextView, registrationTextView,
          titleTextView, view36);
    }
    // id is the last value assigned before the break. For example, it is view36's ID when only
    // that view is absent, after all seven earlier lookups passed. getResourceName renders it in
    // "package:id/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
