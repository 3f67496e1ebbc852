/*
 * Binds the fragment_mainforce_hidden layout, whose root is a ConstraintLayout, to thirteen typed
 * view fields. The inflate overloads build the tree and delegate to bind. bind checks the
 * coordinator layout first, then the four header frame and label pairs and their header container,
 * then the no-data label, progress bar and RecyclerView, stopping at the first one missing. A
 * complete set goes to the private constructor; an incomplete one ends in a NullPointerException
 * that names the absent resource.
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
 * Constructed only through bind, so a holder exists only when all thirteen views were found; none
 * of its fields can be null or reassigned.
 */
public final class FragmentMainforceHiddenBinding implements ViewBinding {
  /**
   * Unlike the other fields, this is the layout root itself. The cast in bind fixes its type as
   * ConstraintLayout, and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout mainforceHiddenCoordinatorLayout;

  /**
   * Header columns come in numbered pairs 0 to 3, each a FrameLayout with a TextView. These and
   * their container are looked up through the app's own R class, while the remaining views use the
   * capital module's R.
   */
  @NonNull
  public final FrameLayout mainforceHiddenHeader0FrameLayout;

  @NonNull
  public final TextView mainforceHiddenHeader0TextView;

  @NonNull
  public final FrameLayout mainforceHiddenHeader1FrameLayout;

  @NonNull
  public final TextView mainforceHiddenHeader1TextView;

  @NonNull
  public final FrameLayout mainforceHiddenHeader2FrameLayout;

  @NonNull
  public final TextView mainforceHiddenHeader2TextView;

  @NonNull
  public final FrameLayout mainforceHiddenHeader3FrameLayout;

  @NonNull
  public final TextView mainforceHiddenHeader3TextView;

  @NonNull
  public final ConstraintLayout mainforceHiddenHeaderConstraintLayout;

  @NonNull
  public final TextView mainforceHiddenNoDataTextView;

  @NonNull
  public final ProgressBar mainforceHiddenProgressBar;

  @NonNull
  public final RecyclerView mainforceHiddenRecyclerView;

  /**
   * Private so that the null checks in bind cannot be bypassed.
   */
  private FragmentMainforceHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout mainforceHiddenCoordinatorLayout,
      @NonNull FrameLayout mainforceHiddenHeader0FrameLayout,
      @NonNull TextView mainforceHiddenHeader0TextView,
      @NonNull FrameLayout mainforceHiddenHeader1FrameLayout,
      @NonNull TextView mainforceHiddenHeader1TextView,
      @NonNull FrameLayout mainforceHiddenHeader2FrameLayout,
      @NonNull TextView mainforceHiddenHeader2TextView,
      @NonNull FrameLayout mainforceHiddenHeader3FrameLayout,
      @NonNull TextView mainforceHiddenHeader3TextView,
      @NonNull ConstraintLayout mainforceHiddenHeaderConstraintLayout,
      @NonNull TextView mainforceHiddenNoDataTextView,
      @NonNull ProgressBar mainforceHiddenProgressBar,
      @NonNull RecyclerView mainforceHiddenRecyclerView) {
    this.rootView = rootView;
    this.mainforceHiddenCoordinatorLayout = mainforceHiddenCoordinatorLayout;
    this.mainforceHiddenHeader0FrameLayout = mainforceHiddenHeader0FrameLayout;
    this.mainforceHiddenHeader0TextView = mainforceHiddenHeader0TextView;
    this.mainforceHiddenHeader1FrameLayout = mainforceHiddenHeader1FrameLayout;
    this.mainforceHiddenHeader1TextView = mainforceHiddenHeader1TextView;
    this.mainforceHiddenHeader2FrameLayout = mainforceHiddenHeader2FrameLayout;
    this.mainforceHiddenHeader2TextView = mainforceHiddenHeader2TextView;
    this.mainforceHiddenHeader3FrameLayout = mainforceHiddenHeader3FrameLayout;
    this.mainforceHiddenHeader3TextView = mainforceHiddenHeader3TextView;
    this.mainforceHiddenHeaderConstraintLayout = mainforceHiddenHeaderConstraintLayout;
    this.mainforceHiddenNoDataTextView = mainforceHiddenNoDataTextView;
    this.mainforceHiddenProgressBar = mainforceHiddenProgressBar;
    this.mainforceHiddenRecyclerView = mainforceHiddenRecyclerView;
  }

  /**
   * Hands back the root passed to bind; the nested CoordinatorLayout is a separate field, not the
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent, so layout attributes on the root are not turned into layout parameters.
   */
  @NonNull
  public static FragmentMainforceHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is then added with
   * parent.addView.
   */
  @NonNull
  public static FragmentMainforceHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false inside inflate makes the returned view the layout root, which bind
    // needs; attaching here would return parent instead.
    View root = inflater.inflate(R.layout.fragment_mainforce_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root ConstraintLayout, since findViewById only searches
   * rootView and its children. Each id is recorded before its lookup, so a failure reports the
   * right name.
   */
  @NonNull
  public static FragmentMainforceHiddenBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out of this block to the throw, so the return inside is the only
    // normal exit.
    missingId: {
      // Checks run in this order, so if both the coordinator and a header view are missing, the
      // error names the coordinator.
      id = com.privovio.chipk.capital.R.id.mainforce_hidden_coordinatorLayout;
      CoordinatorLayout mainforceHiddenCoordinatorLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.mainforce_hidden_coordinatorLayout);
      if (mainforceHiddenCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_header0_frameLayout;
      FrameLayout mainforceHiddenHeader0FrameLayout = rootView.findViewById(R.id.mainforce_hidden_header0_frameLayout);
      if (mainforceHiddenHeader0FrameLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_header0_textView;
      TextView mainforceHiddenHeader0TextView = rootView.findViewById(R.id.mainforce_hidden_header0_textView);
      if (mainforceHiddenHeader0TextView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_header1_frameLayout;
      FrameLayout mainforceHiddenHeader1FrameLayout = rootView.findViewById(R.id.mainforce_hidden_header1_frameLayout);
      if (mainforceHiddenHeader1FrameLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_header1_textView;
      TextView mainforceHiddenHeader1TextView = rootView.findViewById(R.id.mainforce_hidden_header1_textView);
      if (mainforceHiddenHeader1TextView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_header2_frameLayout;
      FrameLayout mainforceHiddenHeader2FrameLayout = rootView.findViewById(R.id.mainforce_hidden_header2_frameLayout);
      if (mainforceHiddenHeader2FrameLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_header2_textView;
      TextView mainforceHiddenHeader2TextView = rootView.findViewById(R.id.mainforce_hidden_header2_textView);
      if (mainforceHiddenHeader2TextView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_header3_frameLayout;
      FrameLayout mainforceHiddenHeader3FrameLayout = rootView.findViewById(R.id.mainforce_hidden_header3_frameLayout);
      if (mainforceHiddenHeader3FrameLayout == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_header3_textView;
      TextView mainforceHiddenHeader3TextView = rootView.findViewById(R.id.mainforce_hidden_header3_textView);
      if (mainforceHiddenHeader3TextView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_header_constraintLayout;
      ConstraintLayout mainforceHiddenHeaderConstraintLayout = rootView.findViewById(R.id.mainforce_hidden_header_constraintLayout);
      if (mainforceHiddenHeaderConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mainforce_hidden_no_data_textView;
      TextView mainforceHiddenNoDataTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.mainforce_hidden_no_data_textView);
      if (mainforceHiddenNoDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mainforce_hidden_progressBar;
      ProgressBar mainforceHiddenProgressBar = rootView.findViewById(com.privovio.chipk.capital.R.id.mainforce_hidden_progressBar);
      if (mainforceHiddenProgressBar == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mainforce_hidden_recyclerView;
      RecyclerView mainforceHiddenRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.mainforce_hidden_recyclerView);
      if (mainforceHiddenRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, even
      // after all lookups succeed.
      return new FragmentMainforceHiddenBinding((ConstraintLayout) rootView,
          mainforceHiddenCoordinatorLayout, mainforceHiddenHeader0FrameLayout,
          mainforceHiddenHeader0TextView, mainforceHiddenHeader1FrameLayout,
          mainforceHiddenHeader1TextView, mainforceHiddenHeader2FrameLayout,
          mainforceHiddenHeader2TextView, mainforceHiddenHeader3FrameLayout,
          mainforceHiddenHeader3TextView, mainforceHiddenHeaderConstraintLayout,
          mainforceHiddenNoDataTextView, mainforceHiddenProgressBar, mainforceHiddenRecyclerView);
    }
    // Turns the numeric id back into its resource name for the message. For example, a missing
    // progress bar is reported by the name of mainforce_hidden_progressBar rather than by an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole: the caller gets this exception, never a holder with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
