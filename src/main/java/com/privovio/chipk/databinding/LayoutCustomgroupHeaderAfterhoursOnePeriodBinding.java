/*
 * Gives typed access to the views of the layout_customgroup_header_afterhours_one_period resource,
 * so callers reach its header labels, button containers and guidelines through fields instead of
 * repeated lookups. Both inflate overloads end in bind, and bind can also be called directly on a
 * view tree the caller already holds. bind resolves every required child from the root and throws
 * at the first ID it cannot find. Otherwise it passes all the views to the private constructor, so
 * any instance it returns has every field set. The root also fills the
 * sortableHeaderConstraintLayout field, so both names refer to one object.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Implements ViewBinding so getRoot can hand the top view to code that works with any binding.
 * Each public field is assigned once in the constructor and is never reassigned.
 */
public final class LayoutCustomgroupHeaderAfterhoursOnePeriodBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class. It is the same object as
   * sortableHeaderConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fiveDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView fiveDayChipSortableHeaderTextView;

  @NonNull
  public final Guideline guideline38;

  @NonNull
  public final Guideline guideline39;

  @NonNull
  public final Guideline guideline40;

  @NonNull
  public final Guideline guideline41;

  @NonNull
  public final FrameLayout oneDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView oneDayChipSortableHeaderTextView;

  @NonNull
  public final FrameLayout onePeriodChipSortableHeaderButtonFrameLayout;

  @NonNull
  public final TextView onePeriodOneDayChipSortableHeaderTextView;

  @NonNull
  public final TextView sortableHeader1TextView;

  @NonNull
  public final TextView sortableHeader2TextView;

  @NonNull
  public final TextView sortableHeader3TextView;

  @NonNull
  public final TextView sortableHeader4TextView;

  @NonNull
  public final FrameLayout sortableHeaderButton1FrameLayout;

  @NonNull
  public final FrameLayout sortableHeaderButton2FrameLayout;

  @NonNull
  public final FrameLayout sortableHeaderButton3FrameLayout;

  @NonNull
  public final FrameLayout sortableHeaderButton4FrameLayout;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and getRoot return the
   * same instance.
   */
  @NonNull
  public final ConstraintLayout sortableHeaderConstraintLayout;

  @NonNull
  public final ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout;

  @NonNull
  public final FrameLayout twentyDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView twentyDayChipSortableHeaderTextView;

  /**
   * Private, so bind is the only way to build an instance. It stores the arguments as given
   * without checking them and relies on bind's null checks having run first.
   */
  private LayoutCustomgroupHeaderAfterhoursOnePeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fiveDayChipSortableHeaderFrameLayout,
      @NonNull TextView fiveDayChipSortableHeaderTextView, @NonNull Guideline guideline38,
      @NonNull Guideline guideline39, @NonNull Guideline guideline40,
      @NonNull Guideline guideline41, @NonNull FrameLayout oneDayChipSortableHeaderFrameLayout,
      @NonNull TextView oneDayChipSortableHeaderTextView,
      @NonNull FrameLayout onePeriodChipSortableHeaderButtonFrameLayout,
      @NonNull TextView onePeriodOneDayChipSortableHeaderTextView,
      @NonNull TextView sortableHeader1TextView, @NonNull TextView sortableHeader2TextView,
      @NonNull TextView sortableHeader3TextView, @NonNull TextView sortableHeader4TextView,
      @NonNull FrameLayout sortableHeaderButton1FrameLayout,
      @NonNull FrameLayout sortableHeaderButton2FrameLayout,
      @NonNull FrameLayout sortableHeaderButton3FrameLayout,
      @NonNull FrameLayout sortableHeaderButton4FrameLayout,
      @NonNull ConstraintLayout sortableHeaderConstraintLayout,
      @NonNull ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout,
      @NonNull FrameLayout twentyDayChipSortableHeaderFrameLayout,
      @NonNull TextView twentyDayChipSortableHeaderTextView) {
    this.rootView = rootView;
    this.fiveDayChipSortableHeaderFrameLayout = fiveDayChipSortableHeaderFrameLayout;
    this.fiveDayChipSortableHeaderTextView = fiveDayChipSortableHeaderTextView;
    this.guideline38 = guideline38;
    this.guideline39 = guideline39;
    this.guideline40 = guideline40;
    this.guideline41 = guideline41;
    this.oneDayChipSortableHeaderFrameLayout = oneDayChipSortableHeaderFrameLayout;
    this.oneDayChipSortableHeaderTextView = oneDayChipSortableHeaderTextView;
    this.onePeriodChipSortableHeaderButtonFrameLayout = onePeriodChipSortableHeaderButtonFrameLayout;
    this.onePeriodOneDayChipSortableHeaderTextView = onePeriodOneDayChipSortableHeaderTextView;
    this.sortableHeader1TextView = sortableHeader1TextView;
    this.sortableHeader2TextView = sortableHeader2TextView;
    this.sortableHeader3TextView = sortableHeader3TextView;
    this.sortableHeader4TextView = sortableHeader4TextView;
    this.sortableHeaderButton1FrameLayout = sortableHeaderButton1FrameLayout;
    this.sortableHeaderButton2FrameLayout = sortableHeaderButton2FrameLayout;
    this.sortableHeaderButton3FrameLayout = sortableHeaderButton3FrameLayout;
    this.sortableHeaderButton4FrameLayout = sortableHeaderButton4FrameLayout;
    this.sortableHeaderConstraintLayout = sortableHeaderConstraintLayout;
    this.threePeriodChipSortableHeaderButtonConstraintLayout = threePeriodChipSortableHeaderButtonConstraintLayout;
    this.twentyDayChipSortableHeaderFrameLayout = twentyDayChipSortableHeaderFrameLayout;
    this.twentyDayChipSortableHeaderTextView = twentyDayChipSortableHeaderTextView;
  }

  /**
   * Returns the ConstraintLayout at the top of the tree, which is also held in
   * sortableHeaderConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container-specific layout params are generated for the root,
   * and the caller must attach getRoot() itself.
   */
  @NonNull
  public static LayoutCustomgroupHeaderAfterhoursOnePeriodBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomgroupHeaderAfterhoursOnePeriodBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can generate layout params for the root. attachToRoot
    // is always false so that inflate returns the layout's own root rather than the parent, which
    // bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_customgroup_header_afterhours_one_period, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated by any means, provided the view is a ConstraintLayout and every
   * required ID can be found at or below it.
   */
  @NonNull
  public static LayoutCustomgroupHeaderAfterhoursOnePeriodBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID it just
    // tried, so the code after the block knows which view was absent. A full pass returns from
    // inside the block and never reaches that code.
    missingId: {
      // IDs come from two R classes, com.privovio.chipk.capital.R and com.privovio.chipk.R. Each must
      // exist somewhere in this layout's tree, because findViewById searches rootView and all its
      // descendants.
      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_frameLayout;
      // findViewById returns null instead of throwing when the ID is absent. The FrameLayout type
      // is only checked at this assignment, so a view of another class under this ID fails here
      // with a ClassCastException.
      FrameLayout fiveDayChipSortableHeaderFrameLayout = rootView.findViewById(id);
      if (fiveDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_textView;
      TextView fiveDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (fiveDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // Guidelines are required like the visible children, so deleting one from the layout makes
      // bind throw even though a guideline only positions other views.
      id = R.id.guideline38;
      Guideline guideline38 = rootView.findViewById(id);
      if (guideline38 == null) {
        break missingId;
      }

      id = R.id.guideline39;
      Guideline guideline39 = rootView.findViewById(id);
      if (guideline39 == null) {
        break missingId;
      }

      id = R.id.guideline40;
      Guideline guideline40 = rootView.findViewById(id);
      if (guideline40 == null) {
        break missingId;
      }

      id = R.id.guideline41;
      Guideline guideline41 = rootView.findViewById(id);
      if (guideline41 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_chip_sortable_header_frameLayout;
      FrameLayout oneDayChipSortableHeaderFrameLayout = rootView.findViewById(id);
      if (oneDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_chip_sortable_header_textView;
      TextView oneDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (oneDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_chip_sortable_header_button_frameLayout;
      FrameLayout onePeriodChipSortableHeaderButtonFrameLayout = rootView.findViewById(id);
      if (onePeriodChipSortableHeaderButtonFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_one_day_chip_sortable_header_textView;
      TextView onePeriodOneDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (onePeriodOneDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If both sortableHeader2 and sortableHeader3 are absent,
      // the exception names only sortableHeader2; after that is fixed, a rebind would then report
      // sortableHeader3.
      id = com.privovio.chipk.capital.R.id.sortableHeader1_textView;
      TextView sortableHeader1TextView = rootView.findViewById(id);
      if (sortableHeader1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader2_textView;
      TextView sortableHeader2TextView = rootView.findViewById(id);
      if (sortableHeader2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader3_textView;
      TextView sortableHeader3TextView = rootView.findViewById(id);
      if (sortableHeader3TextView == null) {
        break missingId;
      }

      // This and sortableHeaderButton4 use com.privovio.chipk.R, unlike headers 1–3. Moving the ID
      // to another R class means changing this reference too.
      id = R.id.sortableHeader4_textView;
      TextView sortableHeader4TextView = rootView.findViewById(id);
      if (sortableHeader4TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton1_frameLayout;
      FrameLayout sortableHeaderButton1FrameLayout = rootView.findViewById(id);
      if (sortableHeaderButton1FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton2_frameLayout;
      FrameLayout sortableHeaderButton2FrameLayout = rootView.findViewById(id);
      if (sortableHeaderButton2FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton3_frameLayout;
      FrameLayout sortableHeaderButton3FrameLayout = rootView.findViewById(id);
      if (sortableHeaderButton3FrameLayout == null) {
        break missingId;
      }

      id = R.id.sortableHeaderButton4_frameLayout;
      FrameLayout sortableHeaderButton4FrameLayout = rootView.findViewById(id);
      if (sortableHeaderButton4FrameLayout == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself is cast. A root of another class throws
      // ClassCastException rather than the missing-ID exception, and only after all the earlier
      // lookups have succeeded.
      ConstraintLayout sortableHeaderConstraintLayout = (ConstraintLayout) rootView;

      // This container's ID comes from com.privovio.chipk.R, and the view must be a
      // ConstraintLayout rather than a FrameLayout like the other button containers.
      id = R.id.three_period_chip_sortable_header_button_constraintLayout;
      ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout = rootView.findViewById(id);
      if (threePeriodChipSortableHeaderButtonConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.twenty_day_chip_sortable_header_frameLayout;
      FrameLayout twentyDayChipSortableHeaderFrameLayout = rootView.findViewById(id);
      if (twentyDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.twenty_day_chip_sortable_header_textView;
      TextView twentyDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (twentyDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. It already passed the same cast above,
      // so this cast cannot fail.
      return new LayoutCustomgroupHeaderAfterhoursOnePeriodBinding((ConstraintLayout) rootView,
          fiveDayChipSortableHeaderFrameLayout, fiveDayChipSortableHeaderTextView, guideline38,
          guideline39, guideline40, guideline41, oneDayChipSortableHeaderFrameLayout,
          oneDayChipSortableHeaderTextView, onePeriodChipSortableHeaderButtonFrameLayout,
          onePeriodOneDayChipSortableHeaderTextView, sortableHeader1TextView, sortableHeader2TextView,
          sortableHeader3TextView, sortableHeader4TextView, sortableHeaderButton1FrameLayout,
          sortableHeaderButton2FrameLayout, sortableHeaderButton3FrameLayout,
          sortableHeaderButton4FrameLayout, sortableHeaderConstraintLayout,
          threePeriodChipSortableHeaderButtonConstraintLayout, twentyDayChipSortableHeaderFrameLayout,
          twentyDayChipSortableHeaderTextView);
    }
    // Reached only through a break, so id is the first absent ID. getResourceName turns it into a
    // "package:type/entry" string, so the message shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, and no partly built
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
