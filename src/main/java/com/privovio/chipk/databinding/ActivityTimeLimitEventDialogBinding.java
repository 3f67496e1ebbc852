/*
 * Binds the time-limit event dialog layout to typed final fields. Its ConstraintLayout root
 * contains a nested ConstraintLayout, three Guideline views, two images and six text views. Both
 * inflate overloads load R.layout.activity_time_limit_event_dialog and pass the root to bind,
 * which looks up each child in the declared order and either constructs the binding or throws with
 * the first missing ID. Guidelines are fields too, so removing one from the layout makes bind fail
 * even though a Guideline draws nothing.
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
 * Fields are public and final, so callers can change the views' properties but cannot swap which
 * view a field refers to.
 */
public final class ActivityTimeLimitEventDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout15;

  /**
   * The three guidelines are held like any other child; they are looked up after
   * constraintLayout15 and before the images.
   */
  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline51;

  @NonNull
  public final Guideline guideline52;

  @NonNull
  public final ImageView imageView45;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView startTrialNowTextView;

  @NonNull
  public final TextView textView160;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView trialNextTimeTextView;

  /**
   * Private; only bind creates instances, after every argument has been checked for null.
   */
  private ActivityTimeLimitEventDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout15, @NonNull Guideline guideline50,
      @NonNull Guideline guideline51, @NonNull Guideline guideline52,
      @NonNull ImageView imageView45, @NonNull ImageView imageView7,
      @NonNull TextView startTrialNowTextView, @NonNull TextView textView160,
      @NonNull TextView textView35, @NonNull TextView textView5, @NonNull TextView textView8,
      @NonNull TextView trialNextTimeTextView) {
    this.rootView = rootView;
    this.constraintLayout15 = constraintLayout15;
    this.guideline50 = guideline50;
    this.guideline51 = guideline51;
    this.guideline52 = guideline52;
    this.imageView45 = imageView45;
    this.imageView7 = imageView7;
    this.startTrialNowTextView = startTrialNowTextView;
    this.textView160 = textView160;
    this.textView35 = textView35;
    this.textView5 = textView5;
    this.textView8 = textView8;
    this.trialNextTimeTextView = trialNextTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout, the same object bind was called with.
    return rootView;
  }

  @NonNull
  public static ActivityTimeLimitEventDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeLimitEventDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated dialog root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.activity_time_limit_event_dialog, parent, false);
    // A true flag requires a non-null parent; with null, addView throws NullPointerException
    // before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeLimitEventDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A missing view exits this block with id set to that view's ID; only a complete set of
    // lookups reaches the return inside it.
    missingId: {
      id = R.id.constraintLayout15;
      // constraintLayout15 is looked up first, so its absence is reported ahead of any other
      // missing view.
      ConstraintLayout constraintLayout15 = rootView.findViewById(id);
      if (constraintLayout15 == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = rootView.findViewById(id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.guideline51;
      Guideline guideline51 = rootView.findViewById(id);
      if (guideline51 == null) {
        break missingId;
      }

      id = R.id.guideline52;
      Guideline guideline52 = rootView.findViewById(id);
      if (guideline52 == null) {
        break missingId;
      }

      id = R.id.imageView45;
      ImageView imageView45 = rootView.findViewById(id);
      if (imageView45 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      // start_trial_now_textView and trial_next_time_textView resolve through
      // com.privovio.chipk.capital.R, unlike the other IDs in this layout.
      id = com.privovio.chipk.capital.R.id.start_trial_now_textView;
      TextView startTrialNowTextView = rootView.findViewById(id);
      if (startTrialNowTextView == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = rootView.findViewById(id);
      if (textView160 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = rootView.findViewById(id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      // trialNextTimeTextView is checked last, so it is named only when all other children exist.
      id = com.privovio.chipk.capital.R.id.trial_next_time_textView;
      TextView trialNextTimeTextView = rootView.findViewById(id);
      if (trialNextTimeTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout at this point, so a root of another type throws
      // ClassCastException after all lookups succeed.
      return new ActivityTimeLimitEventDialogBinding((ConstraintLayout) rootView,
          constraintLayout15, guideline50, guideline51, guideline52, imageView45, imageView7,
          startTrialNowTextView, textView160, textView35, textView5, textView8,
          trialNextTimeTextView);
    }
    // The numeric ID is turned into its package:type/entry resource name for the message.
    String missingId =
        rootView.getResources().getResourceName(id);
    // The exception carries that single name; any later views that might also be missing are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
