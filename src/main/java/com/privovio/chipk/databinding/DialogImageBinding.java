/*
 * Binds the dialog_image layout to typed fields for its image, its guideline and two option views.
 * Both inflate methods end in bind. bind looks up each view by id in turn. It either builds the
 * binding through the private constructor or throws a NullPointerException that names the first
 * view it could not find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogImageImageView;

  @NonNull
  public final Guideline guideline125;

  @NonNull
  public final View negativeOptionView;

  @NonNull
  public final View positiveOptionView;

  private DialogImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dialogImageImageView, @NonNull Guideline guideline125,
      @NonNull View negativeOptionView, @NonNull View positiveOptionView) {
    this.rootView = rootView;
    this.dialogImageImageView = dialogImageImageView;
    this.guideline125 = guideline125;
    this.negativeOptionView = negativeOptionView;
    this.positiveOptionView = positiveOptionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. parent only supplies the root's
    // LayoutParams, and attaching happens below with addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.dialog_image_imageView;
      ImageView dialogImageImageView = (ImageView) rootView.findViewById(id);
      if (dialogImageImageView == null) {
        break missingId;
      }

      // Unlike the other three ids, this one is read from this module's R class rather than the
      // capital package's R class.
      id = R.id.guideline125;
      Guideline guideline125 = (Guideline) rootView.findViewById(id);
      if (guideline125 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.negative_option_view;
      View negativeOptionView = rootView.findViewById(id);
      if (negativeOptionView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.positive_option_view;
      View positiveOptionView = rootView.findViewById(id);
      if (positiveOptionView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout throws ClassCastException
      // only after all four views are found.
      return new DialogImageBinding((FrameLayout) rootView, dialogImageImageView, guideline125,
          negativeOptionView, positiveOptionView);
    }
    // id holds the first id whose lookup returned null. For example, if negative_option_view is
    // absent, the message names it and positive_option_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
