/*
 * Holds typed references to the views of the fragment_k_line layout, so callers reach them through
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds the twenty-seven child views by id in a fixed order and stops at the first
 * one it cannot find. Only when every lookup succeeds does bind call the private constructor, so a
 * returned binding never has a null field. A failure surfaces as a NullPointerException naming the
 * missing id, and getRoot returns the same root view that bind received.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.KMainCombinedChart;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubCombinedChart;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding keeps pointing at the views found when it was created, even if those views are later
 * removed from or replaced in the tree.
 */
public final class FragmentKLineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkPriceDetailTextView;

  @NonNull
  public final ToggleButton checkPriceDetailToggleButton;

  /**
   * Typed as plain View, so the layout may use any view class for this id and bind still accepts
   * it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout groupConstraintLayout;

  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final ConstraintLayout guestLockAllSubChartConstraintLayout;

  /**
   * A ViewStub removes itself from its parent when it is inflated, so after that this field refers
   * to a stub that is no longer in the tree.
   */
  @NonNull
  public final ViewStub guideViewStub;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout lockAllSubChartConstraintLayout;

  @NonNull
  public final TextView lockAllSubChartHintTextView;

  @NonNull
  public final ImageView lockAllSubChartImageView;

  @NonNull
  public final ConstraintLayout lockSubChart0ConstrainLayout;

  @NonNull
  public final FrameLayout lockSubChart0FrameLayout;

  @NonNull
  public final ConstraintLayout lockSubChart1ConstrainLayout;

  @NonNull
  public final FrameLayout lockSubChart1FrameLayout;

  @NonNull
  public final KMainCombinedChart mainChart;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final SubCombinedChart subChart0;

  @NonNull
  public final SubCombinedChart subChart1;

  @NonNull
  public final LinearLayout subLegend0LinearLayout;

  @NonNull
  public final TextView subLegend0TextView;

  @NonNull
  public final LinearLayout subLegend1LinearLayout;

  @NonNull
  public final TextView subLegend1TextView;

  @NonNull
  public final TextView subLegendTitle0TextView;

  @NonNull
  public final TextView subLegendTitle1TextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView upgradeTextView;

  /**
   * Takes the root first and then each child view in field order. bind passes them by position, so
   * adding or reordering a parameter needs the same change in the call at the end of bind.
   */
  private FragmentKLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkPriceDetailTextView, @NonNull ToggleButton checkPriceDetailToggleButton,
      @NonNull View divider, @NonNull ConstraintLayout groupConstraintLayout,
      @NonNull RecyclerView groupRecyclerView, @NonNull ConstraintLayout guestLockAllSubChartConstraintLayout,
      @NonNull ViewStub guideViewStub, @NonNull Guideline guideline,
      @NonNull ConstraintLayout lockAllSubChartConstraintLayout,
      @NonNull TextView lockAllSubChartHintTextView, @NonNull ImageView lockAllSubChartImageView,
      @NonNull ConstraintLayout lockSubChart0ConstrainLayout,
      @NonNull FrameLayout lockSubChart0FrameLayout,
      @NonNull ConstraintLayout lockSubChart1ConstrainLayout,
      @NonNull FrameLayout lockSubChart1FrameLayout, @NonNull KMainCombinedChart mainChart,
      @NonNull TextView priceTextView, @NonNull SubCombinedChart subChart0,
      @NonNull SubCombinedChart subChart1, @NonNull LinearLayout subLegend0LinearLayout,
      @NonNull TextView subLegend0TextView, @NonNull LinearLayout subLegend1LinearLayout,
      @NonNull TextView subLegend1TextView, @NonNull TextView subLegendTitle0TextView,
      @NonNull TextView subLegendTitle1TextView, @NonNull TextView timeTextView,
      @NonNull TextView upgradeTextView) {
    this.rootView = rootView;
    this.checkPriceDetailTextView = checkPriceDetailTextView;
    this.checkPriceDetailToggleButton = checkPriceDetailToggleButton;
    this.divider = divider;
    this.groupConstraintLayout = groupConstraintLayout;
    this.groupRecyclerView = groupRecyclerView;
    this.guestLockAllSubChartConstraintLayout = guestLockAllSubChartConstraintLayout;
    this.guideViewStub = guideViewStub;
    this.guideline = guideline;
    this.lockAllSubChartConstraintLayout = lockAllSubChartConstraintLayout;
    this.lockAllSubChartHintTextView = lockAllSubChartHintTextView;
    this.lockAllSubChartImageView = lockAllSubChartImageView;
    this.lockSubChart0ConstrainLayout = lockSubChart0ConstrainLayout;
    this.lockSubChart0FrameLayout = lockSubChart0FrameLayout;
    this.lockSubChart1ConstrainLayout = lockSubChart1ConstrainLayout;
    this.lockSubChart1FrameLayout = lockSubChart1FrameLayout;
    this.mainChart = mainChart;
    this.priceTextView = priceTextView;
    this.subChart0 = subChart0;
    this.subChart1 = subChart1;
    this.subLegend0LinearLayout = subLegend0LinearLayout;
    this.subLegend0TextView = subLegend0TextView;
    this.subLegend1LinearLayout = subLegend1LinearLayout;
    this.subLegend1TextView = subLegend1TextView;
    this.subLegendTitle0TextView = subLegendTitle0TextView;
    this.subLegendTitle1TextView = subLegendTitle1TextView;
    this.timeTextView = timeTextView;
    this.upgradeTextView = upgradeTextView;
  }

  /**
   * Returns the same object that was passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has nothing to build layout params from and drops
   * the root's layout_ attributes from the XML; the returned root is not attached anywhere.
   */
  @NonNull
  public static FragmentKLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null; a null parent fails at addView below.
   */
  @NonNull
  public static FragmentKLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachToRoot true LayoutInflater
    // returns the parent rather than the new root, and bind needs the layout's own root. The
    // parent is still passed so the root's layout params are built for that parent type.
    View root = inflater.inflate(R.layout.fragment_k_line, parent, false);
    // Attaching by hand here keeps attaching optional without changing what inflate returned; with
    // a null parent this path throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants. The first one that returns null leaves the
   * labeled block with id still holding that view's id. Because the order is fixed, only the first
   * missing view in that order is reported when several are absent. Passing the root of a
   * different layout usually fails at the first lookup.
   */
  @NonNull
  public static FragmentKLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block is the only way to reach the throw below; the successful path
    // returns from inside it.
    missingId: {
      id = R.id.check_price_detail_textView;
      // findViewById is generic and its result is cast to the declared type at this assignment, so
      // a view with this id but a different class throws ClassCastException here instead of
      // breaking out.
      TextView checkPriceDetailTextView = rootView.findViewById(id);
      if (checkPriceDetailTextView == null) {
        break missingId;
      }

      // These ids come from the com.privovio.chipk.capital R class, not the module's own R. The view
      // in the layout must use an id from that class, or the lookup returns null.
      id = com.privovio.chipk.capital.R.id.check_price_detail_toggleButton;
      ToggleButton checkPriceDetailToggleButton = rootView.findViewById(id);
      if (checkPriceDetailToggleButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_constraintLayout;
      ConstraintLayout groupConstraintLayout = rootView.findViewById(id);
      if (groupConstraintLayout == null) {
        break missingId;
      }

      id = R.id.group_recyclerView;
      RecyclerView groupRecyclerView = rootView.findViewById(id);
      if (groupRecyclerView == null) {
        break missingId;
      }

      id = R.id.guest_lock_all_sub_chart_constraintLayout;
      ConstraintLayout guestLockAllSubChartConstraintLayout = rootView.findViewById(id);
      if (guestLockAllSubChartConstraintLayout == null) {
        break missingId;
      }

      id = R.id.guide_viewStub;
      ViewStub guideViewStub = rootView.findViewById(id);
      if (guideViewStub == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lock_all_sub_chart_constraintLayout;
      ConstraintLayout lockAllSubChartConstraintLayout = rootView.findViewById(id);
      if (lockAllSubChartConstraintLayout == null) {
        break missingId;
      }

      id = R.id.lock_all_sub_chart_hint_textView;
      TextView lockAllSubChartHintTextView = rootView.findViewById(id);
      if (lockAllSubChartHintTextView == null) {
        break missingId;
      }

      id = R.id.lock_all_sub_chart_imageView;
      ImageView lockAllSubChartImageView = rootView.findViewById(id);
      if (lockAllSubChartImageView == null) {
        break missingId;
      }

      id = R.id.lock_sub_chart_0_constrainLayout;
      ConstraintLayout lockSubChart0ConstrainLayout = rootView.findViewById(id);
      if (lockSubChart0ConstrainLayout == null) {
        break missingId;
      }

      id = R.id.lock_sub_chart_0_frameLayout;
      FrameLayout lockSubChart0FrameLayout = rootView.findViewById(id);
      if (lockSubChart0FrameLayout == null) {
        break missingId;
      }

      id = R.id.lock_sub_chart_1_constrainLayout;
      ConstraintLayout lockSubChart1ConstrainLayout = rootView.findViewById(id);
      if (lockSubChart1ConstrainLayout == null) {
        break missingId;
      }

      id = R.id.lock_sub_chart_1_frameLayout;
      FrameLayout lockSubChart1FrameLayout = rootView.findViewById(id);
      if (lockSubChart1FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_chart;
      KMainCombinedChart mainChart = rootView.findViewById(id);
      if (mainChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.sub_chart_0;
      SubCombinedChart subChart0 = rootView.findViewById(id);
      if (subChart0 == null) {
        break missingId;
      }

      id = R.id.sub_chart_1;
      SubCombinedChart subChart1 = rootView.findViewById(id);
      if (subChart1 == null) {
        break missingId;
      }

      id = R.id.sub_legend_0_linearLayout;
      LinearLayout subLegend0LinearLayout = rootView.findViewById(id);
      if (subLegend0LinearLayout == null) {
        break missingId;
      }

      id = R.id.sub_legend_0_textView;
      TextView subLegend0TextView = rootView.findViewById(id);
      if (subLegend0TextView == null) {
        break missingId;
      }

      id = R.id.sub_legend_1_linearLayout;
      LinearLayout subLegend1LinearLayout = rootView.findViewById(id);
      if (subLegend1LinearLayout == null) {
        break missingId;
      }

      id = R.id.sub_legend_1_textView;
      TextView subLegend1TextView = rootView.findViewById(id);
      if (subLegend1TextView == null) {
        break missingId;
      }

      id = R.id.sub_legend_title_0_textView;
      TextView subLegendTitle0TextView = rootView.findViewById(id);
      if (subLegendTitle0TextView == null) {
        break missingId;
      }

      id = R.id.sub_legend_title_1_textView;
      TextView subLegendTitle1TextView = rootView.findViewById(id);
      if (subLegendTitle1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.time_textView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_textView;
      TextView upgradeTextView = rootView.findViewById(id);
      if (upgradeTextView == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeeded. The cast assumes the layout's root
      // is a ConstraintLayout; any other root class throws ClassCastException here even though
      // every child was found.
      return new FragmentKLineBinding((ConstraintLayout) rootView, checkPriceDetailTextView,
          checkPriceDetailToggleButton, divider, groupConstraintLayout, groupRecyclerView,
          guestLockAllSubChartConstraintLayout, guideViewStub, guideline,
          lockAllSubChartConstraintLayout, lockAllSubChartHintTextView, lockAllSubChartImageView,
          lockSubChart0ConstrainLayout, lockSubChart0FrameLayout, lockSubChart1ConstrainLayout,
          lockSubChart1FrameLayout, mainChart, priceTextView, subChart0, subChart1,
          subLegend0LinearLayout, subLegend0TextView, subLegend1LinearLayout, subLegend1TextView,
          subLegendTitle0TextView, subLegendTitle1TextView, timeTextView, upgradeTextView);
    }
    // getResourceName gives the full package:type/entry form, so a missing divider would be
    // reported as the resource package followed by ":id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and it propagates unchanged out of
    // both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
