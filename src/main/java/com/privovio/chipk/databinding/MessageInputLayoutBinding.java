/*
 * Binds the message_input_layout tree as final fields: a text field, buttons to pick or cancel a
 * picture, a confirm image, a picture preview, a background image and the layouts around them.
 * inflate passes the new root to bind. bind resolves ten views by id in declaration order and
 * takes the eleventh, messageSenderLayout, from the root itself. A missing id stops the lookups
 * and ends in an exception naming it, so a returned binding has every field set.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class MessageInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cancelFocusView;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutMessageInput;

  @NonNull
  public final EditText editTextMessageInput;

  @NonNull
  public final ImageButton imageButtonCancelPicture;

  /**
   * Declared as ImageView, unlike the two ImageButton fields, so code using it gets only ImageView
   * methods without a cast.
   */
  @NonNull
  public final ImageView imageButtonMessageConfirm;

  @NonNull
  public final ImageButton imageButtonPickPicture;

  @NonNull
  public final ImageView imageViewBackground;

  @NonNull
  public final ImageView imageViewPicturePreview;

  @NonNull
  public final ConstraintLayout messageInputLayout;

  /**
   * Holds the same object that getRoot() returns, so any change made through either reference
   * applies to one view.
   */
  @NonNull
  public final ConstraintLayout messageSenderLayout;

  @NonNull
  public final ConstraintLayout picturePreviewLayout;

  private MessageInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cancelFocusView,
      @NonNull CoordinatorLayout coordinatorLayoutMessageInput,
      @NonNull EditText editTextMessageInput, @NonNull ImageButton imageButtonCancelPicture,
      @NonNull ImageView imageButtonMessageConfirm, @NonNull ImageButton imageButtonPickPicture,
      @NonNull ImageView imageViewBackground, @NonNull ImageView imageViewPicturePreview,
      @NonNull ConstraintLayout messageInputLayout,
      @NonNull ConstraintLayout messageSenderLayout,
      @NonNull ConstraintLayout picturePreviewLayout) {
    this.rootView = rootView;
    this.cancelFocusView = cancelFocusView;
    this.coordinatorLayoutMessageInput = coordinatorLayoutMessageInput;
    this.editTextMessageInput = editTextMessageInput;
    this.imageButtonCancelPicture = imageButtonCancelPicture;
    this.imageButtonMessageConfirm = imageButtonMessageConfirm;
    this.imageButtonPickPicture = imageButtonPickPicture;
    this.imageViewBackground = imageViewBackground;
    this.imageViewPicturePreview = imageViewPicturePreview;
    this.messageInputLayout = messageInputLayout;
    this.messageSenderLayout = messageSenderLayout;
    this.picturePreviewLayout = picturePreviewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout root instead of the parent; a parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.message_input_layout, parent, false);
    // A true flag needs a non-null parent to add the inflated root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInputLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.cancelFocusView;
      // Typed as plain View, so the element with this id may be any widget type without failing
      // the assignment.
      View cancelFocusView = rootView.findViewById(id);
      if (cancelFocusView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayoutMessageInput;
      // findViewById's result is cast to the declared type; if the element with this id is not a
      // CoordinatorLayout, a ClassCastException is thrown rather than the missing-view exception.
      CoordinatorLayout coordinatorLayoutMessageInput = rootView.findViewById(id);
      if (coordinatorLayoutMessageInput == null) {
        break missingId;
      }

      id = R.id.editTextMessageInput;
      // Example: if this EditText is absent, id holds R.id.editTextMessageInput, the remaining
      // lookups are skipped, and that name is reported.
      EditText editTextMessageInput = rootView.findViewById(id);
      if (editTextMessageInput == null) {
        break missingId;
      }

      id = R.id.imageButtonCancelPicture;
      ImageButton imageButtonCancelPicture = rootView.findViewById(id);
      if (imageButtonCancelPicture == null) {
        break missingId;
      }

      id = R.id.imageButtonMessageConfirm;
      ImageView imageButtonMessageConfirm = rootView.findViewById(id);
      if (imageButtonMessageConfirm == null) {
        break missingId;
      }

      id = R.id.imageButtonPickPicture;
      ImageButton imageButtonPickPicture = rootView.findViewById(id);
      if (imageButtonPickPicture == null) {
        break missingId;
      }

      id = R.id.imageViewBackground;
      ImageView imageViewBackground = rootView.findViewById(id);
      if (imageViewBackground == null) {
        break missingId;
      }

      id = R.id.imageViewPicturePreview;
      ImageView imageViewPicturePreview = rootView.findViewById(id);
      if (imageViewPicturePreview == null) {
        break missingId;
      }

      id = R.id.messageInputLayout;
      ConstraintLayout messageInputLayout = rootView.findViewById(id);
      if (messageInputLayout == null) {
        break missingId;
      }

      // Taken from the root with no id check, so this field cannot be missing; only a root of
      // another type would fail the cast.
      ConstraintLayout messageSenderLayout = (ConstraintLayout) rootView;

      id = R.id.picturePreviewLayout;
      ConstraintLayout picturePreviewLayout = rootView.findViewById(id);
      if (picturePreviewLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, because several share a type and a
      // swap would compile but bind the wrong view.
      return new MessageInputLayoutBinding((ConstraintLayout) rootView, cancelFocusView,
          coordinatorLayoutMessageInput, editTextMessageInput, imageButtonCancelPicture,
          imageButtonMessageConfirm, imageButtonPickPicture, imageViewBackground,
          imageViewPicturePreview, messageInputLayout, messageSenderLayout, picturePreviewLayout);
    }
    // The message carries the resource name of the first view not found, not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
