/*
 * Gives typed access to the layout_loading_failed tree: an alert TextView, a refresh TextView, and
 * the ConstraintLayout root, which is exposed both as a field and through getRoot. inflate builds
 * the tree and passes it to bind. bind resolves both TextViews through the capital module's ids
 * and returns a binding only when both are found. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutLoadingFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertTextView;

  /**
   * The same object that getRoot returns, because bind takes it from the root by cast and not by
   * lookup.
   */
  @NonNull
  public final ConstraintLayout loadingFailedContainerConstraintLayout;

  /**
   * Held as a TextView under the refresh_button_textView id; this class attaches no click listener
   * to it.
   */
  @NonNull
  public final TextView refreshButtonTextView;

  /**
   * Stores the three references, two of which point at the same root object.
   */
  private LayoutLoadingFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertTextView,
      @NonNull ConstraintLayout loadingFailedContainerConstraintLayout,
      @NonNull TextView refreshButtonTextView) {
    this.rootView = rootView;
    this.alertTextView = alertTextView;
    this.loadingFailedContainerConstraintLayout = loadingFailedContainerConstraintLayout;
    this.refreshButtonTextView = refreshButtonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams until the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching it lets the inflater build the root's LayoutParams;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_loading_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingFailedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // These ids come from the com.privovio.chipk.capital R class, so they must exist in that
      // module's resources.
      id = com.privovio.chipk.capital.R.id.alert_textView;
      TextView alertTextView = rootView.findViewById(id);
      if (alertTextView == null) {
        break missingId;
      }

      // This cast runs only after alert_textView has been found, and it throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout loadingFailedContainerConstraintLayout = (ConstraintLayout) rootView;
      id = com.privovio.chipk.capital.R.id.refresh_button_textView;
      TextView refreshButtonTextView = rootView.findViewById(id);
      if (refreshButtonTextView == null) {
        break missingId;
      }

      // Both TextViews are non-null here, and the root appears twice: once as the binding root and
      // once as the container field.
      return new LayoutLoadingFailedBinding((ConstraintLayout) rootView, alertTextView,
          loadingFailedContainerConstraintLayout, refreshButtonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
