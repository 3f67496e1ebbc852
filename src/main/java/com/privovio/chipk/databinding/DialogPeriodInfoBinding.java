/*
 * Binds the dialog_period_info layout to an image view and two text views under a ConstraintLayout
 * root. bind checks the three ids in order and fails on the first absent one with a
 * NullPointerException naming it. inflate only creates the view tree and hands it to bind.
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

public final class DialogPeriodInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popupPreviewImageView;

  @NonNull
  public final TextView textView150;

  @NonNull
  public final TextView textView152;

  private DialogPeriodInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popupPreviewImageView, @NonNull TextView textView150,
      @NonNull TextView textView152) {
    this.rootView = rootView;
    this.popupPreviewImageView = popupPreviewImageView;
    this.textView150 = textView150;
    this.textView152 = textView152;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPeriodInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPeriodInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater does not attach the root. When
    // attachToParent is true, the root is added below, and bind then runs on it.
    View root = inflater.inflate(R.layout.dialog_period_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPeriodInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.popup_preview_imageView;
      // All three ids in this method are read from this module's R class.
      ImageView popupPreviewImageView = (ImageView) rootView.findViewById(id);
      if (popupPreviewImageView == null) {
        break missingId;
      }

      id = R.id.textView150;
      TextView textView150 = (TextView) rootView.findViewById(id);
      if (textView150 == null) {
        break missingId;
      }

      id = R.id.textView152;
      TextView textView152 = (TextView) rootView.findViewById(id);
      if (textView152 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. Because the root cast comes last, a root that
      // is not a ConstraintLayout throws ClassCastException here.
      return new DialogPeriodInfoBinding((ConstraintLayout) rootView, popupPreviewImageView,
          textView150, textView152);
    }
    // getResourceName returns the id in package:type/entry form. For a missing textView152, the
    // message ends in id/textView152.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
