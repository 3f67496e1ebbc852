/*
 * Wraps an inflated view tree whose root is a ConstraintLayout and exposes thirteen named
 * descendants as non-null fields: a coordinator, four numbered header FrameLayout and TextView
 * pairs, a header container, a no-data text, a progress bar and a recycler view. The inflate
 * overloads turn the layout into a view tree and hand it to bind. bind looks up each descendant by
 * ID in a fixed order and builds the binding only if every one is found. If any lookup fails, bind
 * throws a NullPointerException naming the first missing ID, so callers never receive a partly
 * filled binding.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Holds view references only and keeps no other state; every field is final and set once at
 * construction, so views added to or replaced in the tree later are not reflected here.
 */
public final class FragmentMainforcePouredBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind fills it by casting the view it is given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout mainforcePouredCoordinatorLayout;

  /**
   * The header fields form four numbered FrameLayout and TextView pairs, header0 to header3, and
   * each field is looked up by its own ID.
   */
  @NonNull
  public final FrameLayout mainforcePouredHeader0FrameLayout;

  @NonNull
  public final TextView mainforcePouredHeader0TextView;

  @NonNull
  public final FrameLayout mainforcePouredHeader1FrameLayout;

  @NonNull
  public final TextView mainforcePouredHeader1TextView;

  @NonNull
  public final FrameLayout mainforcePouredHeader2FrameLayout;

  @NonNull
  public final TextView mainforcePouredHeader2TextView;

  @NonNull
  public final FrameLayout mainforcePouredHeader3FrameLayout;

  @NonNull
  public final TextView mainforcePouredHeader3TextView;

  @NonNull
  public final ConstraintLayout mainforcePouredHeaderConstraintLayout;

  @NonNull
  public final TextView mainforcePouredNoDataTextView;

  @NonNull
  public final ProgressBar mainforcePouredProgressBar;

  @NonNull
  public final RecyclerView mainforcePouredRecyclerView;

  /**
   * Private, so instances come only from bind, which passes only views that have already passed
   * their null checks.
   */
  private FragmentMainforcePouredBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout mainforcePouredCoordinatorLayout,
      @NonNull FrameLayout mainforcePouredHeader0FrameLayout,
      @NonNull TextView mainforcePouredHeader0TextView,
      @NonNull FrameLayout mainforcePouredHeader1FrameLayout,
      @NonNull TextView mainforcePouredHeader1TextView,
      @NonNull FrameLayout mainforcePouredHeader2FrameLayout,
      @NonNull TextView mainforcePouredHeader2TextView,
      @NonNull FrameLayout mainforcePouredHeader3FrameLayout,
      @NonNull TextView mainforcePouredHeader3TextView,
      @NonNull ConstraintLayout mainforcePouredHeaderConstraintLayout,
      @NonNull TextView mainforcePouredNoDataTextView,
      @NonNull ProgressBar mainforcePouredProgressBar,
      @NonNull RecyclerView mainforcePouredRecyclerView) {
    this.rootView = rootView;
    this.mainforcePouredCoordinatorLayout = mainforcePouredCoordinatorLayout;
    this.mainforcePouredHeader0FrameLayout = mainforcePouredHeader0FrameLayout;
    this.mainforcePouredHeader0TextView = mainforcePouredHeader0TextView;
    this.mainforcePouredHeader1FrameLayout = mainforcePouredHeader1FrameLayout;
    this.mainforcePouredHeader1TextView = mainforcePouredHeader1TextView;
    this.mainforcePouredHeader2FrameLayout = mainforcePouredHeader2FrameLayout;
    this.mainforcePouredHeader2TextView = mainforcePouredHeader2TextView;
    this.mainforcePouredHeader3FrameLayout = mainforcePouredHeader3FrameLayout;
    this.mainforcePouredHeader3TextView = mainforcePouredHeader3TextView;
    this.mainforcePouredHeaderConstraintLayout = mainforcePouredHeaderConstraintLayout;
    this.mainforcePouredNoDataTextView = mainforcePouredNoDataTextView;
    this.mainforcePouredProgressBar = mainforcePouredProgressBar;
    this.mainforcePouredRecyclerView = mainforcePouredRecyclerView;
  }

  /**
   * Returns the same root instance for the whole life of the binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout attributes on the root that need a container are not
   * resolved and nothing is attached.
   */
  @NonNull
  public static FragmentMainforcePouredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static FragmentMainforcePouredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when a parent is given, because with attachToRoot
    // true it would return the parent instead of the layout's own root, and bind needs that root;
    // the parent only supplies fitting layout parameters.
    View root = inflater.inflate(R.layout.fragment_mainforce_poured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view that is itself a ConstraintLayout and whose subtree holds all thirteen IDs;
   * findViewById searches the view and all its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static FragmentMainforcePouredBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return and reaching the
    // throw with id still set to the ID that failed; lookups after it are never tried.
    missingId: {
      // This ID, like the no-data, progress bar and recycler view IDs, is qualified with the
      // com.privovio.chipk.capital package, while the header IDs use the class imported at the
      // top, so each ID has to be changed in its own place.
      id = com.privovio.chipk.capital.R.id.mainforce_poured_coordinatorLayout;
      CoordinatorLayout mainforcePouredCoordinatorLayout = rootView.findViewById(id);
      if (mainforcePouredCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_header0_frameLayout;
      FrameLayout mainforcePouredHeader0FrameLayout = rootView.findViewById(id);
      if (mainforcePouredHeader0FrameLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_header0_textView;
      TextView mainforcePouredHeader0TextView = rootView.findViewById(id);
      if (mainforcePouredHeader0TextView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_header1_frameLayout;
      FrameLayout mainforcePouredHeader1FrameLayout = rootView.findViewById(id);
      if (mainforcePouredHeader1FrameLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_header1_textView;
      TextView mainforcePouredHeader1TextView = rootView.findViewById(id);
      if (mainforcePouredHeader1TextView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_header2_frameLayout;
      FrameLayout mainforcePouredHeader2FrameLayout = rootView.findViewById(id);
      if (mainforcePouredHeader2FrameLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_header2_textView;
      TextView mainforcePouredHeader2TextView = rootView.findViewById(id);
      if (mainforcePouredHeader2TextView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_header3_frameLayout;
      FrameLayout mainforcePouredHeader3FrameLayout = rootView.findViewById(id);
      if (mainforcePouredHeader3FrameLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_header3_textView;
      TextView mainforcePouredHeader3TextView = rootView.findViewById(id);
      if (mainforcePouredHeader3TextView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_header_constraintLayout;
      ConstraintLayout mainforcePouredHeaderConstraintLayout = rootView.findViewById(id);
      if (mainforcePouredHeaderConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mainforce_poured_no_data_textView;
      TextView mainforcePouredNoDataTextView = rootView.findViewById(id);
      if (mainforcePouredNoDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mainforce_poured_progressBar;
      ProgressBar mainforcePouredProgressBar = rootView.findViewById(id);
      if (mainforcePouredProgressBar == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mainforce_poured_recyclerView;
      RecyclerView mainforcePouredRecyclerView = rootView.findViewById(id);
      if (mainforcePouredRecyclerView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, a case the null checks do not cover.
      return new FragmentMainforcePouredBinding((ConstraintLayout) rootView,
          mainforcePouredCoordinatorLayout, mainforcePouredHeader0FrameLayout,
          mainforcePouredHeader0TextView, mainforcePouredHeader1FrameLayout,
          mainforcePouredHeader1TextView, mainforcePouredHeader2FrameLayout,
          mainforcePouredHeader2TextView, mainforcePouredHeader3FrameLayout,
          mainforcePouredHeader3TextView, mainforcePouredHeaderConstraintLayout,
          mainforcePouredNoDataTextView, mainforcePouredProgressBar, mainforcePouredRecyclerView);
    }
    // getResourceName turns the numeric ID into a full name of the form package:id/entry, so when
    // only the progress bar is absent the message ends in id/mainforce_poured_progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull promise made by bind and by both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
