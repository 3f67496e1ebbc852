/*
 * Binds the brokerage info dialog layout: a ConstraintLayout root with two Guidelines, an
 * ImageView and a TextView. inflate creates the tree and always routes it through bind, which
 * checks the four children in declaration order. bind builds the holder only when all four exist;
 * otherwise it throws, naming the first absent one.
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

public final class DialogRelationBrokerageInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline references let callers move a guide after inflation, for example with
   * setGuidelinePercent, and so shift the views constrained to it.
   */
  @NonNull
  public final Guideline guideline146;

  @NonNull
  public final Guideline guideline147;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final TextView textView94;

  private DialogRelationBrokerageInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline146, @NonNull Guideline guideline147,
      @NonNull ImageView imageView26, @NonNull TextView textView94) {
    this.rootView = rootView;
    this.guideline146 = guideline146;
    this.guideline147 = guideline147;
    this.imageView26 = imageView26;
    this.textView94 = textView94;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRelationBrokerageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRelationBrokerageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit add below runs only for attachToParent true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_relation_brokerage_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRelationBrokerageInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      // The guidelines are required like the visible views: removing either from the layout makes
      // bind throw.
      id = R.id.guideline146;
      Guideline guideline146 = rootView.findViewById(id);
      if (guideline146 == null) {
        break missingId;
      }

      id = R.id.guideline147;
      Guideline guideline147 = rootView.findViewById(id);
      if (guideline147 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = rootView.findViewById(id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.textView94;
      TextView textView94 = rootView.findViewById(id);
      if (textView94 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogRelationBrokerageInfoBinding((ConstraintLayout) rootView, guideline146,
          guideline147, imageView26, textView94);
    }
    // Reports the first id whose lookup failed; if guideline146 exists but guideline147 does not,
    // the message names guideline147.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
