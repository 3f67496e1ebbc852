/*
 * Binds the dialog_chip_analysis layout to an object holding a guide image and two buttons, ok and
 * stopHint, found by ID under a LinearLayout root. Inflation hands the root to bind, which checks
 * the three IDs in field order and throws on the first one it cannot find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogChipAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView guideImageView;

  /**
   * Both buttons are exposed as public final fields, and this class sets no listeners on them.
   */
  @NonNull
  public final Button ok;

  @NonNull
  public final Button stopHint;

  private DialogChipAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView guideImageView, @NonNull Button ok, @NonNull Button stopHint) {
    this.rootView = rootView;
    this.guideImageView = guideImageView;
    this.ok = ok;
    this.stopHint = stopHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChipAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while inflating with attach false lets the root pick up layout parameters from
   * it. addView then runs only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogChipAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chip_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChipAnalysisBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      // All three IDs here come from this module's R class.
      id = R.id.guideImageView;
      ImageView guideImageView = rootView.findViewById(id);
      if (guideImageView == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.stopHint;
      Button stopHint = rootView.findViewById(id);
      if (stopHint == null) {
        break missingId;
      }

      return new DialogChipAnalysisBinding((LinearLayout) rootView, guideImageView, ok, stopHint);
    }
    // Reached only by a break, with id holding the ID of the first missing view. For example, it
    // is R.id.ok when guideImageView exists but ok does not, and stopHint is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
