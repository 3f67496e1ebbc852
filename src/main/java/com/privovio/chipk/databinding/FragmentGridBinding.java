/*
 * Binds the fragment_grid layout, whose ConstraintLayout root must hold six named views: a divider
 * image, a progress bar, a header layout, a RecyclerView, and two text views. inflate creates the
 * tree and passes its root to bind. bind finds the six views in a fixed order using unqualified
 * ids and stores them through the private constructor. The first view not found ends binding with
 * a NullPointerException naming that id, so a returned binding always has all six fields set.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Only inflate and bind can create an instance, because the constructor is private.
 */
public final class FragmentGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView headerDivider;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ConstraintLayout tableHeader;

  @NonNull
  public final RecyclerView tableRecyclerView;

  @NonNull
  public final TextView textViewNoData;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Called only by bind, after all six lookups have passed their null checks.
   */
  private FragmentGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headerDivider, @NonNull ProgressBar loadingProgressBar,
      @NonNull ConstraintLayout tableHeader, @NonNull RecyclerView tableRecyclerView,
      @NonNull TextView textViewNoData, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.loadingProgressBar = loadingProgressBar;
    this.tableHeader = tableHeader;
    this.tableRecyclerView = tableRecyclerView;
    this.textViewNoData = textViewNoData;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself, and the optional attach
    // happens afterwards.
    View root = inflater.inflate(R.layout.fragment_grid, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed check breaks out of this labeled block. Only a run with no breaks reaches the
    // return.
    missingId: {
      id = R.id.headerDivider;
      AppCompatImageView headerDivider = rootView.findViewById(R.id.headerDivider);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Found as a ConstraintLayout, so the view with id tableHeader must be one, or the
      // assignment fails with ClassCastException.
      id = R.id.tableHeader;
      ConstraintLayout tableHeader = rootView.findViewById(R.id.tableHeader);
      if (tableHeader == null) {
        break missingId;
      }

      id = R.id.tableRecyclerView;
      RecyclerView tableRecyclerView = rootView.findViewById(R.id.tableRecyclerView);
      if (tableRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView_no_data;
      TextView textViewNoData = rootView.findViewById(R.id.textView_no_data);
      if (textViewNoData == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(R.id.textView_title);
      if (textViewTitle == null) {
        break missingId;
      }

      return new FragmentGridBinding((ConstraintLayout) rootView, headerDivider, loadingProgressBar,
          tableHeader, tableRecyclerView, textViewNoData, textViewTitle);
    }
    // For example, if tableHeader is missing, headerDivider and loadingProgressBar are found
    // first, id is left at tableHeader, and the last three views are never searched.
    // getResourceName throws Resources.NotFoundException if id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends binding, so callers never hold an instance with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
