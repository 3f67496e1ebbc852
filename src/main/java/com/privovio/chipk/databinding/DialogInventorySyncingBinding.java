/*
 * Binds the dialog_inventory_syncing layout to fields for an inner ConstraintLayout, a Lottie
 * animation view, a progress bar and a text view. Callers get a binding from either inflate
 * overload, or from bind on a root they inflated themselves. Both paths run the same ordered
 * lookups. Each field is assigned once in the private constructor and stays final afterwards.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;

public final class DialogInventorySyncingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout syncConstraintLayout;

  @NonNull
  public final LottieAnimationView syncLottieAnimationView;

  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final TextView syncTextView;

  private DialogInventorySyncingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout syncConstraintLayout,
      @NonNull LottieAnimationView syncLottieAnimationView, @NonNull ProgressBar syncProgressBar,
      @NonNull TextView syncTextView) {
    this.rootView = rootView;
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
  public static DialogInventorySyncingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInventorySyncingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout_* attributes become LayoutParams for that parent's
    // type. attach is false, so attaching is left to the check below.
    View root = inflater.inflate(R.layout.dialog_inventory_syncing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInventorySyncingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the error.
    int id;
    missingId: {
      // findViewById also tests rootView itself before its descendants. If the root carried
      // sync_constraintLayout, this field would hold the same view as the root.
      id = R.id.sync_constraintLayout;
      ConstraintLayout syncConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (syncConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_lottieAnimationView;
      // LottieAnimationView comes from the Lottie library. This cast needs the view under
      // sync_lottieAnimationView to be that class or a subclass of it.
      LottieAnimationView syncLottieAnimationView = (LottieAnimationView) rootView.findViewById(id);
      if (syncLottieAnimationView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_progressBar;
      ProgressBar syncProgressBar = (ProgressBar) rootView.findViewById(id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_textView;
      TextView syncTextView = (TextView) rootView.findViewById(id);
      if (syncTextView == null) {
        break missingId;
      }

      // Control reaches this line only after every lookup above succeeded, so each constructor
      // argument is non-null, matching the @NonNull fields.
      return new DialogInventorySyncingBinding((ConstraintLayout) rootView, syncConstraintLayout,
          syncLottieAnimationView, syncProgressBar, syncTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
