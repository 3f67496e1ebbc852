/*
 * Binds the dialog_fragment_receive_reward layout to an object holding six required children under
 * a ConstraintLayout root. The inflate overloads produce the root and hand it to bind. bind checks
 * each ID in field order and throws a NullPointerException naming the first missing view;
 * otherwise it returns a binding that only holds these references.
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

public final class DialogFragmentReceiveRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView confirmTextView;

  /**
   * The two Guideline fields are ConstraintLayout positioning helpers that draw nothing, yet bind
   * requires both, so deleting either from the layout makes every bind fail.
   */
  @NonNull
  public final Guideline guideline92;

  @NonNull
  public final Guideline guideline93;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView messageTextView;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private DialogFragmentReceiveRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull TextView confirmTextView,
      @NonNull Guideline guideline92, @NonNull Guideline guideline93,
      @NonNull ImageView iconImageView, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.confirmTextView = confirmTextView;
    this.guideline92 = guideline92;
    this.guideline93 = guideline93;
    this.iconImageView = iconImageView;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentReceiveRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentReceiveRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always receives the layout's own root. With attachToParent
    // true the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_receive_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are mixed between this module's R and the com.privovio.chipk.capital R. On the first missing
   * view the loop breaks with id set to that view's ID.
   */
  @NonNull
  public static DialogFragmentReceiveRewardBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.close_imageView;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      // This is the same capital R ID that DialogCheckInEventBinding looks up. Each binding
      // searches only its own root, so the shared ID does not clash between the two layouts.
      id = com.privovio.chipk.capital.R.id.confirm_textView;
      TextView confirmTextView = rootView.findViewById(id);
      if (confirmTextView == null) {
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

      // All six lookups succeeded. The root must be a ConstraintLayout here or the cast throws
      // ClassCastException.
      return new DialogFragmentReceiveRewardBinding((ConstraintLayout) rootView, closeImageView,
          confirmTextView, guideline92, guideline93, iconImageView, messageTextView);
    }
    // For example, if only message_textView is absent, the first five lookups pass and id holds
    // message_textView's ID. The message then ends with its "package:id/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
