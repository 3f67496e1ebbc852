/*
 * Gives typed access to the views of the layout_customgroup_header_afterhours_three_period
 * resource: header labels, their tap-target containers and the guidelines that place them. inflate
 * builds the view tree and hands it to bind, while callers that already hold the tree call bind
 * themselves. bind checks each required child in a fixed order and throws, naming the ID, as soon
 * as one is missing. A complete set goes to the private constructor, so every returned instance
 * has all fields set. The root view is stored twice, as rootView and as
 * sortableHeaderConstraintLayout.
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
 * Implementing ViewBinding exposes the root through getRoot. The public final fields are the rest
 * of the interface and cannot be reassigned after construction.
 */
public final class LayoutCustomgroupHeaderAfterhoursThreePeriodBinding implements ViewBinding {
  /**
   * Holds the same object as sortableHeaderConstraintLayout; its ConstraintLayout type comes from
   * the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fiveDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView fiveDayChipSortableHeaderTextView;

  /**
   * The four guideline fields are required like every other child, and their IDs come from
   * com.privovio.chipk.R rather than com.privovio.chipk.capital.R.
   */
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
   * Unlike the other fields, this one is not looked up by ID; bind fills it with the cast root
   * view.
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
   * Only bind calls this private constructor. Values are stored unchecked, because bind has
   * already rejected any null lookup.
   */
  private LayoutCustomgroupHeaderAfterhoursThreePeriodBinding(@NonNull ConstraintLayout rootView,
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
   * Hands back the top ConstraintLayout, the same instance held in sortableHeaderConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root gets no layout params from a container; the
   * caller decides where to place getRoot().
   */
  @NonNull
  public static LayoutCustomgroupHeaderAfterhoursThreePeriodBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomgroupHeaderAfterhoursThreePeriodBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's root instead of the parent,
    // which is what bind expects. The parent still lets the inflater build layout params suited to
    // it.
    View root = inflater.inflate(R.layout.layout_customgroup_header_afterhours_three_period, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws after the root already sits
    // in parent.
    return bind(root);
  }

  /**
   * Works on any view tree, as long as the given view is a ConstraintLayout and every required ID
   * is found at or below it.
   */
  @NonNull
  public static LayoutCustomgroupHeaderAfterhoursThreePeriodBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // On each failed lookup, break leaves this block with id holding the ID that failed. A
    // complete pass returns inside the block, so the code after it runs only on failure.
    missingId: {
      // IDs are drawn from both com.privovio.chipk.capital.R and com.privovio.chipk.R. Each must exist
      // in this layout's tree, because findViewById searches rootView and its descendants.
      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_frameLayout;
      // A missing ID yields null, not an exception. A present ID whose view is not a FrameLayout
      // fails with ClassCastException at this assignment.
      FrameLayout fiveDayChipSortableHeaderFrameLayout = rootView.findViewById(id);
      if (fiveDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_textView;
      TextView fiveDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (fiveDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // Guidelines count as required children, so removing one from the layout makes bind throw
      // even though it only positions other views.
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

      // The check order decides the report: with sortableHeader1 and sortableHeader3 both gone,
      // only sortableHeader1 is named, and sortableHeader3 surfaces on the next attempt.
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

      // Header 4 and button 4 use com.privovio.chipk.R, unlike 1–3. Relocating the ID means changing
      // this reference.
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

      // The root is taken as is and cast, without a lookup or null check. A root that is not a
      // ConstraintLayout throws ClassCastException here, after all earlier lookups pass, rather
      // than the missing-ID exception.
      ConstraintLayout sortableHeaderConstraintLayout = (ConstraintLayout) rootView;

      // This button container must be a ConstraintLayout, unlike the FrameLayout containers, and
      // its ID is read from com.privovio.chipk.R.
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

      // The second cast of rootView matches the one above, so it cannot fail at this point.
      return new LayoutCustomgroupHeaderAfterhoursThreePeriodBinding((ConstraintLayout) rootView,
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
    // Only a break reaches here, so id names the first absent view. getResourceName turns it into
    // "package:type/entry" form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException with that name appended, and no partly
    // filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
