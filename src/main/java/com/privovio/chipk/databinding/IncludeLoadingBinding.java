/*
 * Wraps the include_loading layout, exposing a ProgressBar found by id and its ConstraintLayout
 * root, which is also exposed as loadingConstraintLayout. inflate creates the tree and passes its
 * root to bind, which throws if the progress bar is absent.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

@SuppressWarnings("javadoc")
public final class IncludeLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, assigned by cast.
   */
  @NonNull
  public final ConstraintLayout loadingConstraintLayout;

  @NonNull
  public final ProgressBar progressBar;

  private IncludeLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingConstraintLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingConstraintLayout = loadingConstraintLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets the layout's own root. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.include_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoadingBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
    // before the progress bar is checked.
    ConstraintLayout loadingConstraintLayout = (ConstraintLayout) rootView;

    ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
    // Unlike the ids in the other include bindings here, progressBar is resolved from this
    // module's R.
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.progressBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new IncludeLoadingBinding((ConstraintLayout) rootView, loadingConstraintLayout,
        progressBar);
  }
}
