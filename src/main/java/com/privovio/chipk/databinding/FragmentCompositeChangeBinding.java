/*
 * Binds the fragment_composite_change layout to eleven typed view fields plus the root. Each
 * inflate method inflates the layout without attaching it, adds the root to the parent only when
 * asked, and delegates to bind. bind looks up views by ID from three sources: this module's R.id,
 * com.privovio.chipk.capital.R.id and com.privovio.capitalorder.R.id. It then either passes all
 * eleven views to the private constructor or throws NullPointerException naming the first one
 * missing.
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

public final class FragmentCompositeChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All view fields are final and set only by the constructor. bind checks each one for null
   * first, so none is null on a returned instance.
   */
  @NonNull
  public final AppCompatImageView dividerImageView;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final RecyclerView tableRecyclerView;

  @NonNull
  public final TextView textView277;

  @NonNull
  public final TextView textView278;

  @NonNull
  public final TextView textView279;

  @NonNull
  public final TextView textView280;

  @NonNull
  public final TextView textView281;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind. Six parameters share the TextView type, so the
   * argument order in bind must match this list exactly or views land in the wrong fields.
   */
  private FragmentCompositeChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dividerImageView,
      @NonNull ConstraintLayout headerConstraintLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView noDataTextView, @NonNull RecyclerView tableRecyclerView,
      @NonNull TextView textView277, @NonNull TextView textView278, @NonNull TextView textView279,
      @NonNull TextView textView280, @NonNull TextView textView281, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dividerImageView = dividerImageView;
    this.headerConstraintLayout = headerConstraintLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataTextView = noDataTextView;
    this.tableRecyclerView = tableRecyclerView;
    this.textView277 = textView277;
    this.textView278 = textView278;
    this.textView279 = textView279;
    this.textView280 = textView280;
    this.textView281 = textView281;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the same root that was passed to bind, typed as ConstraintLayout for callers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the inflated root gets no layout params from a parent and the caller
   * must attach it.
   */
  @NonNull
  public static FragmentCompositeChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompositeChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated view, not the parent, is returned and bound.
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_composite_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompositeChangeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookup order decides which view gets reported. If both divider_imageView and
    // loading_progressBar are missing, the first check breaks out while id still holds
    // divider_imageView's value, so only that name appears in the error.
    missingId: {
      id = R.id.divider_imageView;
      // The typed findViewById casts on assignment, so a view with this ID that is not an
      // AppCompatImageView throws ClassCastException instead of reaching the null check.
      AppCompatImageView dividerImageView = rootView.findViewById(id);
      if (dividerImageView == null) {
        break missingId;
      }

      // This ID and the next three come from the com.privovio.chipk.capital resource class, not this
      // module's R.
      id = com.privovio.chipk.capital.R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.loading_progressBar;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.no_data_textView;
      TextView noDataTextView = rootView.findViewById(id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.table_recyclerView;
      RecyclerView tableRecyclerView = rootView.findViewById(id);
      if (tableRecyclerView == null) {
        break missingId;
      }

      // The five numbered text views go back to this module's R.id and are only checked for
      // presence here.
      id = R.id.textView277;
      TextView textView277 = rootView.findViewById(id);
      if (textView277 == null) {
        break missingId;
      }

      id = R.id.textView278;
      TextView textView278 = rootView.findViewById(id);
      if (textView278 == null) {
        break missingId;
      }

      id = R.id.textView279;
      TextView textView279 = rootView.findViewById(id);
      if (textView279 == null) {
        break missingId;
      }

      id = R.id.textView280;
      TextView textView280 = rootView.findViewById(id);
      if (textView280 == null) {
        break missingId;
      }

      id = R.id.textView281;
      TextView textView281 = rootView.findViewById(id);
      if (textView281 == null) {
        break missingId;
      }

      // The title ID comes from the com.privovio.capitalorder resource class, so a change to that
      // module's IDs surfaces here as a missing view at runtime.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCompositeChangeBinding((ConstraintLayout) rootView, dividerImageView,
          headerConstraintLayout, loadingProgressBar, noDataTextView, tableRecyclerView,
          textView277, textView278, textView279, textView280, textView281, titleTextView);
    }
    // getResourceName gives the full resource name. If the title lookup failed, for example, the
    // message would end in ":id/title_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
