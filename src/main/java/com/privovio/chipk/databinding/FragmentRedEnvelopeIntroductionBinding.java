/*
 * Binds the fragment_red_envelope_introduction layout to six typed view fields plus its
 * ConstraintLayout root. Both inflate overloads end in bind, which checks each ID in order, stops
 * at the first view that is not found and reports it by resource name in a NullPointerException.
 * Only when every lookup succeeds does bind call the private constructor. The binding stores view
 * references only and has no other state.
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

/**
 * Field names follow the layout IDs as they stand; only countDownTextView comes from the capital R
 * class.
 */
public final class FragmentRedEnvelopeIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countDownTextView;

  @NonNull
  public final Guideline guideline54;

  @NonNull
  public final Guideline guideline55;

  @NonNull
  public final ImageView imageView47;

  @NonNull
  public final TextView textView174;

  /**
   * Typed as plain View, so whatever view class carries that ID in the layout is accepted.
   */
  @NonNull
  public final View view27;

  private FragmentRedEnvelopeIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countDownTextView, @NonNull Guideline guideline54,
      @NonNull Guideline guideline55, @NonNull ImageView imageView47, @NonNull TextView textView174,
      @NonNull View view27) {
    this.rootView = rootView;
    this.countDownTextView = countDownTextView;
    this.guideline54 = guideline54;
    this.guideline55 = guideline55;
    this.imageView47 = imageView47;
    this.textView174 = textView174;
    this.view27 = view27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedEnvelopeIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedEnvelopeIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_red_envelope_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedEnvelopeIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the failed lookup, and the code after this block runs only on such a
    // break.
    missingId: {
      // count_down_textView is resolved through com.privovio.chipk.capital.R while the rest of the
      // IDs use this module's R.
      id = com.privovio.chipk.capital.R.id.count_down_textView;
      TextView countDownTextView = (TextView) rootView.findViewById(id);
      if (countDownTextView == null) {
        break missingId;
      }

      id = R.id.guideline54;
      Guideline guideline54 = (Guideline) rootView.findViewById(id);
      if (guideline54 == null) {
        break missingId;
      }

      id = R.id.guideline55;
      Guideline guideline55 = (Guideline) rootView.findViewById(id);
      if (guideline55 == null) {
        break missingId;
      }

      id = R.id.imageView47;
      ImageView imageView47 = (ImageView) rootView.findViewById(id);
      if (imageView47 == null) {
        break missingId;
      }

      id = R.id.textView174;
      TextView textView174 = (TextView) rootView.findViewById(id);
      if (textView174 == null) {
        break missingId;
      }

      id = R.id.view27;
      // No cast, so this lookup can fail only by returning null.
      View view27 = rootView.findViewById(id);
      if (view27 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentRedEnvelopeIntroductionBinding((ConstraintLayout) rootView,
          countDownTextView, guideline54, guideline55, imageView47, textView174, view27);
    }
    // For example, if guideline54 is found but guideline55 is not, id holds R.id.guideline55, and
    // the message names that entry; later IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
