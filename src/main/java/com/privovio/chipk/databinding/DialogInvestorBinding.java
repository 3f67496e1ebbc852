/*
 * Binds the dialog_investor layout to an AppCompatImageView and three TextViews under a
 * ConstraintLayout root. bind looks up the four ids in a fixed order and returns a binding only if
 * all are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogInvestorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView31;

  @NonNull
  public final TextView textView131;

  @NonNull
  public final TextView textView132;

  @NonNull
  public final TextView textView133;

  private DialogInvestorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView31, @NonNull TextView textView131,
      @NonNull TextView textView132, @NonNull TextView textView133) {
    this.rootView = rootView;
    this.imageView31 = imageView31;
    this.textView131 = textView131;
    this.textView132 = textView132;
    this.textView133 = textView133;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvestorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and its root has no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvestorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView rather than forwarded to the
    // inflater, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_investor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvestorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.imageView31;
      // The cast requires an AppCompatImageView or a subclass of it; a plain ImageView with this
      // id throws ClassCastException.
      AppCompatImageView imageView31 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.textView131;
      TextView textView131 = (TextView) rootView.findViewById(id);
      if (textView131 == null) {
        break missingId;
      }

      id = R.id.textView132;
      TextView textView132 = (TextView) rootView.findViewById(id);
      if (textView132 == null) {
        break missingId;
      }

      id = R.id.textView133;
      TextView textView133 = (TextView) rootView.findViewById(id);
      if (textView133 == null) {
        break missingId;
      }

      // The order of the lookups above decides which id is reported when several are missing:
      // imageView31 is checked first and textView133 last.
      return new DialogInvestorBinding((ConstraintLayout) rootView, imageView31, textView131,
          textView132, textView133);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
