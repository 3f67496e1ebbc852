/*
 * Holds typed references to the views of the activity_inventory_sync layout: a back button and a
 * group holding a Lottie animation view, a progress bar and a text view. inflate builds the tree
 * and hands it to bind. bind checks the five child views in order and throws, naming the missing
 * id, if any lookup returns null.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;

/**
 * Callers drive the animation and progress through these fields; the class itself only keeps the
 * references.
 */
public final class ActivityInventorySyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ConstraintLayout syncConstraintLayout;

  /**
   * The type comes from the Lottie library, so the layout must declare that widget for the cast
   * during lookup to succeed.
   */
  @NonNull
  public final LottieAnimationView syncLottieAnimationView;

  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final TextView syncTextView;

  /**
   * Reached only from bind after all five lookups have returned non-null views.
   */
  private ActivityInventorySyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull ConstraintLayout syncConstraintLayout,
      @NonNull LottieAnimationView syncLottieAnimationView, @NonNull ProgressBar syncProgressBar,
      @NonNull TextView syncTextView) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.syncConstraintLayout = syncConstraintLayout;
    this.syncLottieAnimationView = syncLottieAnimationView;
    this.syncProgressBar = syncProgressBar;
    this.syncTextView = syncTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventorySyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventorySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies LayoutParams here; attaching happens afterwards, and only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_inventory_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventorySyncBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // When a lookup fails, the break skips the constructor and the code after the block uses the
    // current id; with the back button present and sync_constraintLayout absent, the error names
    // sync_constraintLayout.
    missingId: {
      id = com.privovio.chipk.capital.R.id.back_imageButton;
      ImageButton backImageButton = rootView.findViewById(id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.sync_constraintLayout;
      ConstraintLayout syncConstraintLayout = rootView.findViewById(id);
      if (syncConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_lottieAnimationView;
      LottieAnimationView syncLottieAnimationView = rootView.findViewById(id);
      if (syncLottieAnimationView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_progressBar;
      ProgressBar syncProgressBar = rootView.findViewById(id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_textView;
      TextView syncTextView = rootView.findViewById(id);
      if (syncTextView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new ActivityInventorySyncBinding((ConstraintLayout) rootView, backImageButton,
          syncConstraintLayout, syncLottieAnimationView, syncProgressBar, syncTextView);
    }
    // The exception message gets the missing id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
