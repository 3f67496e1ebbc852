/*
 * Binds the time-limit event introduction layout, exposing a countdown text view along with two
 * guidelines, an image, a text view and a plain view. inflate creates the layout and passes its
 * root to bind. bind resolves the six children in a fixed order and either builds the binding or
 * throws naming the first absent id.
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

public final class FragmentTimeLimitEventIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countDownTextView;

  @NonNull
  public final Guideline guideline48;

  @NonNull
  public final Guideline guideline49;

  @NonNull
  public final ImageView imageView44;

  @NonNull
  public final TextView textView159;

  /**
   * Typed as a plain View, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View view25;

  private FragmentTimeLimitEventIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countDownTextView, @NonNull Guideline guideline48,
      @NonNull Guideline guideline49, @NonNull ImageView imageView44,
      @NonNull TextView textView159, @NonNull View view25) {
    this.rootView = rootView;
    this.countDownTextView = countDownTextView;
    this.guideline48 = guideline48;
    this.guideline49 = guideline49;
    this.imageView44 = imageView44;
    this.textView159 = textView159;
    this.view25 = view25;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeLimitEventIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since attaching goes through
   * parent.addView after an inflate that does not attach.
   */
  @NonNull
  public static FragmentTimeLimitEventIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_time_limit_event_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a root holding count_down_textView and guideline48 but lacking guideline49 leaves id
   * at R.id.guideline49, and the exception names it without checking imageView44, textView159 or
   * view25.
   */
  @NonNull
  public static FragmentTimeLimitEventIntroductionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Only this id comes from com.privovio.chipk.capital.R; the other five come from the app's
      // own R, and each must match an id inside the inflated layout.
      id = com.privovio.chipk.capital.R.id.count_down_textView;
      TextView countDownTextView = rootView.findViewById(id);
      if (countDownTextView == null) {
        break missingId;
      }

      id = R.id.guideline48;
      Guideline guideline48 = rootView.findViewById(id);
      if (guideline48 == null) {
        break missingId;
      }

      id = R.id.guideline49;
      Guideline guideline49 = rootView.findViewById(id);
      if (guideline49 == null) {
        break missingId;
      }

      id = R.id.imageView44;
      ImageView imageView44 = rootView.findViewById(id);
      if (imageView44 == null) {
        break missingId;
      }

      id = R.id.textView159;
      TextView textView159 = rootView.findViewById(id);
      if (textView159 == null) {
        break missingId;
      }

      id = R.id.view25;
      View view25 = rootView.findViewById(id);
      if (view25 == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentTimeLimitEventIntroductionBinding((ConstraintLayout) rootView,
          countDownTextView, guideline48, guideline49, imageView44, textView159, view25);
    }
    // The full resource name of the id left in id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
