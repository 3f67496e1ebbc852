/*
 * Wraps the fragment_main_force layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each of the eighteen required views by ID, in declaration order, and stops at
 * the first one that is absent. Only when every lookup succeeds does bind call the private
 * constructor, which stores the references; getRoot then hands back the CoordinatorLayout at the
 * top of the tree. A missing view surfaces as a NullPointerException naming the resource, raised
 * during binding rather than at first use.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import module.charts.components.CustomCombinedChart;

/**
 * Instances come only from bind, because the constructor is private, so each public field of a
 * holder refers to a view that was actually found; the fields are final and cannot be swapped
 * later.
 */
public final class FragmentMainForceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the cast in bind is what guarantees it is a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This Barrier and the two Guidelines below are ConstraintLayout helpers that take part in
   * positioning but draw nothing; they are still required, so removing one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final LinearLayout chartLabelContainerLinearLayout;

  @NonNull
  public final AppBarLayout mainForceAppBarLayout;

  @NonNull
  public final CustomCombinedChart mainForceCombinedChart;

  @NonNull
  public final TextView mainForceNoDataTextView;

  @NonNull
  public final ConstraintLayout mainForcePricingConstraintLayout;

  @NonNull
  public final TextView mainForcePricingContent1TextView;

  @NonNull
  public final TextView mainForcePricingContent2TextView;

  @NonNull
  public final TextView mainForcePricingContent3TextView;

  @NonNull
  public final TextView mainForcePricingDateTextView;

  @NonNull
  public final Guideline mainForcePricingLeftXGuideline;

  @NonNull
  public final Guideline mainForcePricingRightXGuideline;

  @NonNull
  public final TextView mainForcePricingTimeTextView;

  @NonNull
  public final TextView mainForcePricingTitle1TextView;

  @NonNull
  public final TextView mainForcePricingTitle2TextView;

  @NonNull
  public final TextView mainForcePricingTitle3TextView;

  @NonNull
  public final TabLayout mainForceTabLayout;

  @NonNull
  public final FrameLayout tableMainForceContainerFrameLayout;

  /**
   * Only bind calls this, after checking each argument for null, which is how the NonNull
   * annotations on the fields hold at runtime.
   */
  private FragmentMainForceBinding(@NonNull CoordinatorLayout rootView, @NonNull Barrier barrier4,
      @NonNull LinearLayout chartLabelContainerLinearLayout,
      @NonNull AppBarLayout mainForceAppBarLayout,
      @NonNull CustomCombinedChart mainForceCombinedChart,
      @NonNull TextView mainForceNoDataTextView,
      @NonNull ConstraintLayout mainForcePricingConstraintLayout,
      @NonNull TextView mainForcePricingContent1TextView,
      @NonNull TextView mainForcePricingContent2TextView,
      @NonNull TextView mainForcePricingContent3TextView,
      @NonNull TextView mainForcePricingDateTextView,
      @NonNull Guideline mainForcePricingLeftXGuideline,
      @NonNull Guideline mainForcePricingRightXGuideline,
      @NonNull TextView mainForcePricingTimeTextView,
      @NonNull TextView mainForcePricingTitle1TextView,
      @NonNull TextView mainForcePricingTitle2TextView,
      @NonNull TextView mainForcePricingTitle3TextView, @NonNull TabLayout mainForceTabLayout,
      @NonNull FrameLayout tableMainForceContainerFrameLayout) {
    this.rootView = rootView;
    this.barrier4 = barrier4;
    this.chartLabelContainerLinearLayout = chartLabelContainerLinearLayout;
    this.mainForceAppBarLayout = mainForceAppBarLayout;
    this.mainForceCombinedChart = mainForceCombinedChart;
    this.mainForceNoDataTextView = mainForceNoDataTextView;
    this.mainForcePricingConstraintLayout = mainForcePricingConstraintLayout;
    this.mainForcePricingContent1TextView = mainForcePricingContent1TextView;
    this.mainForcePricingContent2TextView = mainForcePricingContent2TextView;
    this.mainForcePricingContent3TextView = mainForcePricingContent3TextView;
    this.mainForcePricingDateTextView = mainForcePricingDateTextView;
    this.mainForcePricingLeftXGuideline = mainForcePricingLeftXGuideline;
    this.mainForcePricingRightXGuideline = mainForcePricingRightXGuideline;
    this.mainForcePricingTimeTextView = mainForcePricingTimeTextView;
    this.mainForcePricingTitle1TextView = mainForcePricingTitle1TextView;
    this.mainForcePricingTitle2TextView = mainForcePricingTitle2TextView;
    this.mainForcePricingTitle3TextView = mainForcePricingTitle3TextView;
    this.mainForceTabLayout = mainForceTabLayout;
    this.tableMainForceContainerFrameLayout = tableMainForceContainerFrameLayout;
  }

  /**
   * Returns the same root view that was passed to bind, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not turned into
   * layout parameters; use the three-argument form when the view will be placed in a known
   * container.
   */
  @NonNull
  public static FragmentMainForceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * calls parent.addView directly.
   */
  @NonNull
  public static FragmentMainForceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the parent build layout
    // parameters from the root's attributes. Attaching here would make inflate return parent
    // instead, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.fragment_main_force, parent, false);
    // When false, the root stays detached and adding it to a hierarchy is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a holder only if every required view is present under rootView. rootView must be the
   * root of this layout: findViewById searches rootView and its descendants, and the final cast
   * needs a CoordinatorLayout.
   */
  @NonNull
  public static FragmentMainForceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit: each break skips the return and lands
    // on the throw below. Reaching that code therefore means a lookup came back null, and it was
    // the first one in the order checked.
    missingId: {
      // id is set before each lookup so that, on a break, it still names the view that failed; a
      // new lookup added without updating id first would report the previous view instead.
      id = R.id.barrier4;
      Barrier barrier4 = rootView.findViewById(R.id.barrier4);
      if (barrier4 == null) {
        break missingId;
      }

      // Most IDs here come from the com.privovio.chipk.capital R class rather than the app's own R.
      // If a view's ID moves between modules, the reference must be updated to match, or the
      // lookup returns null and bind throws.
      id = com.privovio.chipk.capital.R.id.chart_label_container_linearLayout;
      LinearLayout chartLabelContainerLinearLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.chart_label_container_linearLayout);
      if (chartLabelContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.main_force_appBarLayout;
      AppBarLayout mainForceAppBarLayout = rootView.findViewById(R.id.main_force_appBarLayout);
      if (mainForceAppBarLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_combinedChart;
      CustomCombinedChart mainForceCombinedChart = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_combinedChart);
      if (mainForceCombinedChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_no_data_textView;
      TextView mainForceNoDataTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_no_data_textView);
      if (mainForceNoDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_constraintLayout;
      ConstraintLayout mainForcePricingConstraintLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_constraintLayout);
      if (mainForcePricingConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_content1_textView;
      TextView mainForcePricingContent1TextView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_content1_textView);
      if (mainForcePricingContent1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_content2_textView;
      TextView mainForcePricingContent2TextView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_content2_textView);
      if (mainForcePricingContent2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_content3_textView;
      TextView mainForcePricingContent3TextView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_content3_textView);
      if (mainForcePricingContent3TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_date_textView;
      TextView mainForcePricingDateTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_date_textView);
      if (mainForcePricingDateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_left_x_guideline;
      Guideline mainForcePricingLeftXGuideline = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_left_x_guideline);
      if (mainForcePricingLeftXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_right_x_guideline;
      Guideline mainForcePricingRightXGuideline = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_right_x_guideline);
      if (mainForcePricingRightXGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_time_textView;
      TextView mainForcePricingTimeTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_time_textView);
      if (mainForcePricingTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_title1_textView;
      TextView mainForcePricingTitle1TextView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_title1_textView);
      if (mainForcePricingTitle1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_title2_textView;
      TextView mainForcePricingTitle2TextView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_title2_textView);
      if (mainForcePricingTitle2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_pricing_title3_textView;
      TextView mainForcePricingTitle3TextView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_pricing_title3_textView);
      if (mainForcePricingTitle3TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_tabLayout;
      TabLayout mainForceTabLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.main_force_tabLayout);
      if (mainForceTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.table_main_force_container_frameLayout;
      FrameLayout tableMainForceContainerFrameLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.table_main_force_container_frameLayout);
      if (tableMainForceContainerFrameLayout == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. If rootView is not a CoordinatorLayout, this
      // cast throws ClassCastException even though all the children were found.
      return new FragmentMainForceBinding((CoordinatorLayout) rootView, barrier4,
          chartLabelContainerLinearLayout, mainForceAppBarLayout, mainForceCombinedChart,
          mainForceNoDataTextView, mainForcePricingConstraintLayout, mainForcePricingContent1TextView,
          mainForcePricingContent2TextView, mainForcePricingContent3TextView,
          mainForcePricingDateTextView, mainForcePricingLeftXGuideline,
          mainForcePricingRightXGuideline, mainForcePricingTimeTextView,
          mainForcePricingTitle1TextView, mainForcePricingTitle2TextView,
          mainForcePricingTitle3TextView, mainForceTabLayout, tableMainForceContainerFrameLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // missing tab layout is reported by a name ending in id/main_force_tabLayout rather than by a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole: the caller gets this exception and never a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
