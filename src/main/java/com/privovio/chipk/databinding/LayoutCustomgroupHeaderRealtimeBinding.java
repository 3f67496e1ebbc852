/*
 * Wraps the header row inflated from R.layout.layout_customgroup_header_realtime and exposes its
 * views as typed fields. Both inflate methods end in bind, and bind is the only caller of the
 * private constructor. bind looks up 21 child views by id in a fixed order and casts the root to
 * ConstraintLayout. It then either returns a binding with every field set or throws for the first
 * required view it cannot find. All fields are final, so the view references never change after
 * construction.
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

public final class LayoutCustomgroupHeaderRealtimeBinding implements ViewBinding {
  /**
   * The layout's root, reachable through getRoot; bind stores this same object in
   * sortableHeaderConstraintLayout as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fiveDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView fiveDayChipSortableHeaderTextView;

  /**
   * The four Guideline fields are resolved through the app's own R class, not the capital one used
   * for most other ids in bind.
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

  /**
   * Header text views 1 to 3 and button frames 1 to 3 are looked up through the capital R class,
   * while the fourth of each uses the app's R. An id change for the fourth column is therefore
   * edited in a different R class than the other three.
   */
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
   * Not looked up by id: bind casts the root itself into this field, so it is the same
   * ConstraintLayout that rootView and getRoot hold.
   */
  @NonNull
  public final ConstraintLayout sortableHeaderConstraintLayout;

  @NonNull
  public final ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout;

  @NonNull
  public final FrameLayout twentyDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView twentyDayChipSortableHeaderTextView;

  private LayoutCustomgroupHeaderRealtimeBinding(@NonNull ConstraintLayout rootView,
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
   * Overrides the ViewBinding return type with ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater creates no LayoutParams for the root, so the root's XML
   * layout_ attributes take effect only if params are supplied when the view is later added
   * somewhere.
   */
  @NonNull
  public static LayoutCustomgroupHeaderRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build LayoutParams of the parent's type from the root's
   * XML attributes. attachToParent true requires a non-null parent, since parent.addView on null
   * throws NullPointerException.
   */
  @NonNull
  public static LayoutCustomgroupHeaderRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the explicit addView below is the only place the
    // view joins parent.
    View root = inflater.inflate(R.layout.layout_customgroup_header_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the root is already in parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. rootView must be a ConstraintLayout, or
   * the casts below throw ClassCastException.
   */
  @NonNull
  public static LayoutCustomgroupHeaderRealtimeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // The first null lookup breaks out of this labeled block, which skips every later lookup and
    // the constructor call. Only the first missing id in this order is reported: if both the
    // one-day text view and the twenty-day frame are absent, the message names only the one-day
    // id.
    missingId: {
      // Some ids come from com.privovio.chipk.capital.R and some from com.privovio.chipk.R. Renaming
      // or moving an id in the layout means updating the matching R class here.
      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_frameLayout;
      // findViewById is generic, so a view that exists under this id but has another class fails
      // with ClassCastException on assignment instead of reaching the missing-id report; the same
      // holds for every lookup below.
      FrameLayout fiveDayChipSortableHeaderFrameLayout = rootView.findViewById(id);
      if (fiveDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_textView;
      TextView fiveDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (fiveDayChipSortableHeaderTextView == null) {
        break missingId;
      }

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

      // This cast runs only after the first 18 lookups succeed; when one of them is missing, the
      // missing-id error is raised before the root's type is ever checked.
      ConstraintLayout sortableHeaderConstraintLayout = (ConstraintLayout) rootView;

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

      // Reached only when all 21 lookups returned non-null. The repeated root cast cannot fail
      // here because the same cast already succeeded above.
      return new LayoutCustomgroupHeaderRealtimeBinding((ConstraintLayout) rootView,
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
    // Each assignment to id is followed at once by its null check, so id still names the failed
    // lookup here. getResourceName gives the package:type/entry form; for a missing guideline40
    // the name ends in id/guideline40.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract; a caller that wants
    // to tolerate a missing view has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
