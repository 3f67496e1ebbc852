/*
 * Binds the dialog_check_in_info layout, whose root must be a LinearLayout, to an object holding
 * its two required children. Inflation passes the root to bind, which finds both by ID or throws a
 * NullPointerException naming the first one missing.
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

public final class DialogCheckInInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogConfirmTextView;

  /**
   * Typed ImageView, so a view with this ID of another class makes the implicit cast in bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ImageView infoImageView;

  private DialogCheckInInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogConfirmTextView, @NonNull ImageView infoImageView) {
    this.rootView = rootView;
    this.dialogConfirmTextView = dialogConfirmTextView;
    this.infoImageView = infoImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckInInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true, and that
   * case needs a non-null parent.
   */
  @NonNull
  public static DialogCheckInInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_check_in_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both IDs belong to the com.privovio.chipk.capital R class. A failed lookup breaks out with id
   * naming that view.
   */
  @NonNull
  public static DialogCheckInInfoBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.dialog_confirm_textView;
      TextView dialogConfirmTextView = rootView.findViewById(id);
      if (dialogConfirmTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.info_imageView;
      ImageView infoImageView = rootView.findViewById(id);
      if (infoImageView == null) {
        break missingId;
      }

      // Both children were found. The cast requires the root to be a LinearLayout, otherwise it
      // throws ClassCastException.
      return new DialogCheckInInfoBinding((LinearLayout) rootView, dialogConfirmTextView,
          infoImageView);
    }
    // id still holds whichever of the two IDs failed, for example info_imageView's ID if only the
    // image view is absent. getResourceName renders it as "package:id/entry" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
