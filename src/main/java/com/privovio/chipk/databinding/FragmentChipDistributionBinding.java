/*
 * Gives typed, non-null references to the views of the fragment_chip_distribution layout, so
 * callers need no findViewById calls of their own. Either inflate method inflates that layout
 * without attaching it, adds the root to the parent only when asked, and hands the root to bind.
 * bind looks up each required view by ID in a fixed order, drawing on this module's R.id and on
 * com.privovio.chipk.capital.R.id. When all are found, it passes them to the private constructor,
 * which stores them in final fields. A missing view ends binding with a NullPointerException,
 * never a partly filled object.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

import module.charts.components.CustomCombinedChart;

public final class FragmentChipDistributionBinding implements ViewBinding {
  /**
   * The inflated root is kept private and handed out only through getRoot, so callers always get
   * it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field below is final and set once by the constructor, and bind null-checks each
   * lookup before calling it, so none of these views is null on a returned instance.
   */
  @NonNull
  public final View barDealerView;

  @NonNull
  public final View barDirectorAndSupervisorView;

  @NonNull
  public final View barEntrustView;

  @NonNull
  public final View barForeignView;

  @NonNull
  public final View barMarginTradingView;

  @NonNull
  public final View barOtherView;

  @NonNull
  public final View barShortSellingView;

  @NonNull
  public final Barrier barrier15;

  @NonNull
  public final FrameLayout chartModeSwitchFrameLayout;

  @NonNull
  public final ImageView chartModeSwitchImageView;

  @NonNull
  public final CustomCombinedChart chipDistributionCombinedChart;

  @NonNull
  public final ConstraintLayout directorAndSupervisorHeaderConstraintLayout;

  @NonNull
  public final ConstraintLayout distributionBarConstraintLayout;

  @NonNull
  public final ConstraintLayout distributionConstraintLayout;

  @NonNull
  public final ConstraintLayout distributionHeaderConstraintLayout;

  @NonNull
  public final RecyclerView distributionItemRecyclerView;

  @NonNull
  public final TextView distributionPricingTimeTextView;

  @NonNull
  public final TabLayout distributionTabLayout;

  /**
   * Holds the result of LayoutLoadingFailedBinding.bind applied to the error_layout view, not that
   * view itself.
   */
  @NonNull
  public final LayoutLoadingFailedBinding errorLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final FrameLayout frameLayout6;

  @NonNull
  public final TextView highlightDateTextView;

  @NonNull
  public final ToggleButton highlightToggleButton;

  @NonNull
  public final TextView shareHolderInfoTextView;

  @NonNull
  public final TextView textView166;

  @NonNull
  public final TextView textView169;

  @NonNull
  public final TextView textView170;

  @NonNull
  public final TextView textView171;

  @NonNull
  public final TextView textView187;

  @NonNull
  public final TextView textView188;

  @NonNull
  public final TextView textView189;

  @NonNull
  public final TextView textView190;

  @NonNull
  public final TextView totalShareLabelTextView;

  @NonNull
  public final TextView totalShareTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * view argument. Most parameters share a type such as View, TextView or FrameLayout, so a
   * swapped argument in bind would still compile but would wire the wrong view to a field; the
   * call there must follow this exact order.
   */
  private FragmentChipDistributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View barDealerView, @NonNull View barDirectorAndSupervisorView,
      @NonNull View barEntrustView, @NonNull View barForeignView,
      @NonNull View barMarginTradingView, @NonNull View barOtherView,
      @NonNull View barShortSellingView, @NonNull Barrier barrier15,
      @NonNull FrameLayout chartModeSwitchFrameLayout, @NonNull ImageView chartModeSwitchImageView,
      @NonNull CustomCombinedChart chipDistributionCombinedChart,
      @NonNull ConstraintLayout directorAndSupervisorHeaderConstraintLayout,
      @NonNull ConstraintLayout distributionBarConstraintLayout,
      @NonNull ConstraintLayout distributionConstraintLayout,
      @NonNull ConstraintLayout distributionHeaderConstraintLayout,
      @NonNull RecyclerView distributionItemRecyclerView,
      @NonNull TextView distributionPricingTimeTextView, @NonNull TabLayout distributionTabLayout,
      @NonNull LayoutLoadingFailedBinding errorLayout, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout frameLayout2, @NonNull FrameLayout frameLayout3,
      @NonNull FrameLayout frameLayout6, @NonNull TextView highlightDateTextView,
      @NonNull ToggleButton highlightToggleButton, @NonNull TextView shareHolderInfoTextView,
      @NonNull TextView textView166, @NonNull TextView textView169, @NonNull TextView textView170,
      @NonNull TextView textView171, @NonNull TextView textView187, @NonNull TextView textView188,
      @NonNull TextView textView189, @NonNull TextView textView190,
      @NonNull TextView totalShareLabelTextView, @NonNull TextView totalShareTextView) {
    this.rootView = rootView;
    this.barDealerView = barDealerView;
    this.barDirectorAndSupervisorView = barDirectorAndSupervisorView;
    this.barEntrustView = barEntrustView;
    this.barForeignView = barForeignView;
    this.barMarginTradingView = barMarginTradingView;
    this.barOtherView = barOtherView;
    this.barShortSellingView = barShortSellingView;
    this.barrier15 = barrier15;
    this.chartModeSwitchFrameLayout = chartModeSwitchFrameLayout;
    this.chartModeSwitchImageView = chartModeSwitchImageView;
    this.chipDistributionCombinedChart = chipDistributionCombinedChart;
    this.directorAndSupervisorHeaderConstraintLayout = directorAndSupervisorHeaderConstraintLayout;
    this.distributionBarConstraintLayout = distributionBarConstraintLayout;
    this.distributionConstraintLayout = distributionConstraintLayout;
    this.distributionHeaderConstraintLayout = distributionHeaderConstraintLayout;
    this.distributionItemRecyclerView = distributionItemRecyclerView;
    this.distributionPricingTimeTextView = distributionPricingTimeTextView;
    this.distributionTabLayout = distributionTabLayout;
    this.errorLayout = errorLayout;
    this.frameLayout = frameLayout;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.frameLayout6 = frameLayout6;
    this.highlightDateTextView = highlightDateTextView;
    this.highlightToggleButton = highlightToggleButton;
    this.shareHolderInfoTextView = shareHolderInfoTextView;
    this.textView166 = textView166;
    this.textView169 = textView169;
    this.textView170 = textView170;
    this.textView171 = textView171;
    this.textView187 = textView187;
    this.textView188 = textView188;
    this.textView189 = textView189;
    this.textView190 = textView190;
    this.totalShareLabelTextView = totalShareLabelTextView;
    this.totalShareTextView = totalShareTextView;
  }

  /**
   * Satisfies ViewBinding and returns the same root instance on every call, namely the view that
   * was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the layout's root gets no layout params from a parent, and the
   * caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentChipDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChipDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attachToRoot is always false. The
    // inflater therefore returns the inflated root, not the parent, and that root is what bind
    // receives; attaching, when requested, happens through the addView below.
    View root = inflater.inflate(R.layout.fragment_chip_distribution, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout or another ConstraintLayout holding views with all
   * these IDs. findViewById searches rootView and its whole subtree, and the cast at the end
   * throws ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentChipDistributionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the ID of the lookup in progress, so a break out of this labeled block
    // leaves it naming the view that failed. For example, if bar_dealer_view is found but
    // bar_director_and_supervisor_view is not, id was last set by the second lookup, the later
    // lookups never run, and the error names that second resource only.
    missingId: {
      // The seven bar views are bound as plain View, so any widget class carrying these IDs is
      // accepted.
      id = R.id.bar_dealer_view;
      View barDealerView = rootView.findViewById(id);
      if (barDealerView == null) {
        break missingId;
      }

      id = R.id.bar_director_and_supervisor_view;
      View barDirectorAndSupervisorView = rootView.findViewById(id);
      if (barDirectorAndSupervisorView == null) {
        break missingId;
      }

      id = R.id.bar_entrust_view;
      View barEntrustView = rootView.findViewById(id);
      if (barEntrustView == null) {
        break missingId;
      }

      id = R.id.bar_foreign_view;
      View barForeignView = rootView.findViewById(id);
      if (barForeignView == null) {
        break missingId;
      }

      id = R.id.bar_margin_trading_view;
      View barMarginTradingView = rootView.findViewById(id);
      if (barMarginTradingView == null) {
        break missingId;
      }

      id = R.id.bar_other_view;
      View barOtherView = rootView.findViewById(id);
      if (barOtherView == null) {
        break missingId;
      }

      id = R.id.bar_short_selling_view;
      View barShortSellingView = rootView.findViewById(id);
      if (barShortSellingView == null) {
        break missingId;
      }

      id = R.id.barrier15;
      // This lookup is typed: the generic findViewById casts on assignment. A view that has this
      // ID but is not a Barrier throws ClassCastException instead of reaching the null check.
      Barrier barrier15 = rootView.findViewById(id);
      if (barrier15 == null) {
        break missingId;
      }

      // From here on, several IDs come from the com.privovio.chipk.capital resource class and not
      // from this module's R. They are only found if the inflated layout uses those same merged
      // resource IDs, so renaming one in either module breaks this lookup at runtime.
      id = com.privovio.chipk.capital.R.id.chart_mode_switch_frameLayout;
      FrameLayout chartModeSwitchFrameLayout = rootView.findViewById(id);
      if (chartModeSwitchFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chart_mode_switch_imageView;
      ImageView chartModeSwitchImageView = rootView.findViewById(id);
      if (chartModeSwitchImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chip_distribution_combinedChart;
      CustomCombinedChart chipDistributionCombinedChart = rootView.findViewById(id);
      if (chipDistributionCombinedChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.director_and_supervisor_header_constraintLayout;
      ConstraintLayout directorAndSupervisorHeaderConstraintLayout = rootView.findViewById(id);
      if (directorAndSupervisorHeaderConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.distribution_bar_constraintLayout;
      ConstraintLayout distributionBarConstraintLayout = rootView.findViewById(id);
      if (distributionBarConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.distribution_constraintLayout;
      ConstraintLayout distributionConstraintLayout = rootView.findViewById(id);
      if (distributionConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.distribution_header_constraintLayout;
      ConstraintLayout distributionHeaderConstraintLayout = rootView.findViewById(id);
      if (distributionHeaderConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.distribution_item_recyclerView;
      RecyclerView distributionItemRecyclerView = rootView.findViewById(id);
      if (distributionItemRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.distribution_pricing_time_textView;
      TextView distributionPricingTimeTextView = rootView.findViewById(id);
      if (distributionPricingTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.distribution_tabLayout;
      TabLayout distributionTabLayout = rootView.findViewById(id);
      if (distributionTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.error_layout;
      // error_layout is fetched as a plain View because it is wrapped in its own binding on the
      // next step and not stored directly.
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested binding is built immediately, before the remaining lookups in this block run.
      // The constructor receives this binding in place of the raw view.
      LayoutLoadingFailedBinding binding_errorLayout = LayoutLoadingFailedBinding.bind(errorLayout);

      // The four frame layouts and the numbered text views further down use this module's R.id.
      // The highlight, share-holder and total-share IDs switch back to the capital module's R.id.
      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = rootView.findViewById(id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.frameLayout3;
      FrameLayout frameLayout3 = rootView.findViewById(id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.frameLayout6;
      FrameLayout frameLayout6 = rootView.findViewById(id);
      if (frameLayout6 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.highlight_date_textView;
      TextView highlightDateTextView = rootView.findViewById(id);
      if (highlightDateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.highlight_toggleButton;
      ToggleButton highlightToggleButton = rootView.findViewById(id);
      if (highlightToggleButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.share_holder_info_textView;
      TextView shareHolderInfoTextView = rootView.findViewById(id);
      if (shareHolderInfoTextView == null) {
        break missingId;
      }

      // The eight numbered text views are only checked for presence here; nothing in this class
      // gives them content.
      id = R.id.textView166;
      TextView textView166 = rootView.findViewById(id);
      if (textView166 == null) {
        break missingId;
      }

      id = R.id.textView169;
      TextView textView169 = rootView.findViewById(id);
      if (textView169 == null) {
        break missingId;
      }

      id = R.id.textView170;
      TextView textView170 = rootView.findViewById(id);
      if (textView170 == null) {
        break missingId;
      }

      id = R.id.textView171;
      TextView textView171 = rootView.findViewById(id);
      if (textView171 == null) {
        break missingId;
      }

      id = R.id.textView187;
      TextView textView187 = rootView.findViewById(id);
      if (textView187 == null) {
        break missingId;
      }

      id = R.id.textView188;
      TextView textView188 = rootView.findViewById(id);
      if (textView188 == null) {
        break missingId;
      }

      id = R.id.textView189;
      TextView textView189 = rootView.findViewById(id);
      if (textView189 == null) {
        break missingId;
      }

      id = R.id.textView190;
      TextView textView190 = rootView.findViewById(id);
      if (textView190 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.total_share_label_textView;
      TextView totalShareLabelTextView = rootView.findViewById(id);
      if (totalShareLabelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.total_share_textView;
      TextView totalShareTextView = rootView.findViewById(id);
      if (totalShareTextView == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The root element of the layout must be a
      // ConstraintLayout for this cast, and the arguments must line up one-for-one with the
      // constructor's parameter list.
      return new FragmentChipDistributionBinding((ConstraintLayout) rootView, barDealerView,
          barDirectorAndSupervisorView, barEntrustView, barForeignView, barMarginTradingView,
          barOtherView, barShortSellingView, barrier15, chartModeSwitchFrameLayout,
          chartModeSwitchImageView, chipDistributionCombinedChart,
          directorAndSupervisorHeaderConstraintLayout, distributionBarConstraintLayout,
          distributionConstraintLayout, distributionHeaderConstraintLayout,
          distributionItemRecyclerView, distributionPricingTimeTextView, distributionTabLayout,
          binding_errorLayout, frameLayout, frameLayout2, frameLayout3, frameLayout6,
          highlightDateTextView, highlightToggleButton, shareHolderInfoTextView, textView166,
          textView169, textView170, textView171, textView187, textView188, textView189, textView190,
          totalShareLabelTextView, totalShareTextView);
    }
    // getResourceName turns the numeric ID into a full resource name. If bar_other_view were the
    // first view missing, the message would read "Missing required view with ID: " followed by a
    // name ending in ":id/bar_other_view".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers never receive a binding with
    // some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
