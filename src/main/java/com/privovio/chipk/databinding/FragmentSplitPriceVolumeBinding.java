/*
 * Holds direct references to the views of the split price and volume layout, so callers reach them
 * without repeated lookups. A binding comes from inflate, which inflates the layout and passes its
 * root to bind, or from calling bind on a root that is already inflated. bind resolves thirty-one
 * child views by id in a fixed order. If one is absent it stops there and throws with that id's
 * resource name; otherwise it passes all of them, with the root, to the private constructor. Every
 * field is final, so the references a binding holds never change after construction.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.KSplitMainChart;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.KSplitPriceChart;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.KSplitVolumeChart;

public final class FragmentSplitPriceVolumeBinding implements ViewBinding {
  /**
   * The layout's root, the same object handed to bind, cast to ConstraintLayout; being private, it
   * is reached from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView checkPriceDetailTextView;

  @NonNull
  public final ToggleButton checkPriceDetailToggleButton;

  @NonNull
  public final ImageView closePriceDetailImageView;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline downGuideline;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView kPriceTextView;

  @NonNull
  public final KSplitMainChart mainChart;

  @NonNull
  public final ConstraintLayout priceDetailConstraintLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceTitleTextView;

  @NonNull
  public final ConstraintLayout rootPriceDetailConstraintLayout;

  @NonNull
  public final RadioButton splitPeriod0RadioButton;

  @NonNull
  public final RadioButton splitPeriod1RadioButton;

  @NonNull
  public final RadioButton splitPeriod2RadioButton;

  @NonNull
  public final RadioButton splitPeriod3RadioButton;

  @NonNull
  public final ConstraintLayout splitPeriodConstraintLayout;

  @NonNull
  public final RadioGroup splitPeriodRadioGroup;

  @NonNull
  public final TextView splitPriceTextView;

  /**
   * The field is typed KSplitPriceChart even though its id is split_price_volume_chart; bind
   * assigns to that type, so the view under this id must be a KSplitPriceChart.
   */
  @NonNull
  public final KSplitPriceChart splitPriceVolumeChart;

  /**
   * Kept as a ViewStub reference; once a ViewStub is inflated it removes itself from its parent,
   * so this field then points at the detached stub rather than at the inflated content.
   */
  @NonNull
  public final ViewStub teachingViewStub;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ConstraintLayout unEnableMaskConstraintLayout;

  @NonNull
  public final Guideline upGuideline;

  @NonNull
  public final KSplitVolumeChart volumeChart;

  @NonNull
  public final LinearLayout volumeLegendLinearLayout;

  @NonNull
  public final TextView volumeLegendTextView;

  @NonNull
  public final TextView volumeLegendTitleTextView;

  @NonNull
  public final TextView volumeTextView;

  @NonNull
  public final TextView volumeTitleTextView;

  private FragmentSplitPriceVolumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView checkPriceDetailTextView,
      @NonNull ToggleButton checkPriceDetailToggleButton,
      @NonNull ImageView closePriceDetailImageView, @NonNull View divider,
      @NonNull Guideline downGuideline, @NonNull Guideline guideline,
      @NonNull TextView kPriceTextView, @NonNull KSplitMainChart mainChart,
      @NonNull ConstraintLayout priceDetailConstraintLayout, @NonNull TextView priceTextView,
      @NonNull TextView priceTitleTextView,
      @NonNull ConstraintLayout rootPriceDetailConstraintLayout,
      @NonNull RadioButton splitPeriod0RadioButton, @NonNull RadioButton splitPeriod1RadioButton,
      @NonNull RadioButton splitPeriod2RadioButton, @NonNull RadioButton splitPeriod3RadioButton,
      @NonNull ConstraintLayout splitPeriodConstraintLayout,
      @NonNull RadioGroup splitPeriodRadioGroup, @NonNull TextView splitPriceTextView,
      @NonNull KSplitPriceChart splitPriceVolumeChart, @NonNull ViewStub teachingViewStub,
      @NonNull TextView timeTextView, @NonNull ConstraintLayout unEnableMaskConstraintLayout,
      @NonNull Guideline upGuideline, @NonNull KSplitVolumeChart volumeChart,
      @NonNull LinearLayout volumeLegendLinearLayout, @NonNull TextView volumeLegendTextView,
      @NonNull TextView volumeLegendTitleTextView, @NonNull TextView volumeTextView,
      @NonNull TextView volumeTitleTextView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.checkPriceDetailTextView = checkPriceDetailTextView;
    this.checkPriceDetailToggleButton = checkPriceDetailToggleButton;
    this.closePriceDetailImageView = closePriceDetailImageView;
    this.divider = divider;
    this.downGuideline = downGuideline;
    this.guideline = guideline;
    this.kPriceTextView = kPriceTextView;
    this.mainChart = mainChart;
    this.priceDetailConstraintLayout = priceDetailConstraintLayout;
    this.priceTextView = priceTextView;
    this.priceTitleTextView = priceTitleTextView;
    this.rootPriceDetailConstraintLayout = rootPriceDetailConstraintLayout;
    this.splitPeriod0RadioButton = splitPeriod0RadioButton;
    this.splitPeriod1RadioButton = splitPeriod1RadioButton;
    this.splitPeriod2RadioButton = splitPeriod2RadioButton;
    this.splitPeriod3RadioButton = splitPeriod3RadioButton;
    this.splitPeriodConstraintLayout = splitPeriodConstraintLayout;
    this.splitPeriodRadioGroup = splitPeriodRadioGroup;
    this.splitPriceTextView = splitPriceTextView;
    this.splitPriceVolumeChart = splitPriceVolumeChart;
    this.teachingViewStub = teachingViewStub;
    this.timeTextView = timeTextView;
    this.unEnableMaskConstraintLayout = unEnableMaskConstraintLayout;
    this.upGuideline = upGuideline;
    this.volumeChart = volumeChart;
    this.volumeLegendLinearLayout = volumeLegendLinearLayout;
    this.volumeLegendTextView = volumeLegendTextView;
    this.volumeLegendTitleTextView = volumeLegendTitleTextView;
    this.volumeTextView = volumeTextView;
    this.volumeTitleTextView = volumeTitleTextView;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers can use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent, so the root gets no layout parameters from a parent and
   * stays detached.
   */
  @NonNull
  public static FragmentSplitPriceVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static FragmentSplitPriceVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout parameters; attaching, if asked for, happens in the next step, so bind
    // receives the same root either way.
    View root = inflater.inflate(R.layout.fragment_split_price_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root may already have been added to parent at this point, so a missing view makes bind
    // throw after the attach has taken place.
    return bind(root);
  }

  /**
   * Returns a binding only if all thirty-one lookups succeed; the first absent view ends the
   * search. Example: if barrier and check_price_detail_textView resolve but
   * check_price_detail_toggleButton does not, id holds the toggle's id when the block exits, the
   * thrown message names it, and the later ids are never checked.
   */
  @NonNull
  public static FragmentSplitPriceVolumeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Breaking out skips the return at the end of the block, so control reaches the throw below
    // only on failure.
    missingId: {
      id = R.id.barrier;
      // findViewById searches rootView and its descendants; the result is assigned to the declared
      // type, so a view of another class under this id throws ClassCastException instead of being
      // reported as missing.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.check_price_detail_textView;
      TextView checkPriceDetailTextView = rootView.findViewById(id);
      if (checkPriceDetailTextView == null) {
        break missingId;
      }

      // Ids here come from two resource classes, com.privovio.chipk.R and
      // com.privovio.chipk.capital.R; whichever one is used, the id must name a view inside the
      // inflated layout or the lookup returns null.
      id = com.privovio.chipk.capital.R.id.check_price_detail_toggleButton;
      ToggleButton checkPriceDetailToggleButton = rootView.findViewById(id);
      if (checkPriceDetailToggleButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.close_price_detail_imageView;
      ImageView closePriceDetailImageView = rootView.findViewById(id);
      if (closePriceDetailImageView == null) {
        break missingId;
      }

      // Declared as a plain View, so a view of any class under this id passes the lookup.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.down_guideline;
      Guideline downGuideline = rootView.findViewById(id);
      if (downGuideline == null) {
        break missingId;
      }

      // Looked up through the app's own R, while downGuideline and upGuideline come from the
      // capital R class.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.k_price_textView;
      TextView kPriceTextView = rootView.findViewById(id);
      if (kPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_chart;
      KSplitMainChart mainChart = rootView.findViewById(id);
      if (mainChart == null) {
        break missingId;
      }

      id = R.id.price_detail_constraintLayout;
      ConstraintLayout priceDetailConstraintLayout = rootView.findViewById(id);
      if (priceDetailConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.price_title_textView;
      TextView priceTitleTextView = rootView.findViewById(id);
      if (priceTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.root_price_detail_constraintLayout;
      ConstraintLayout rootPriceDetailConstraintLayout = rootView.findViewById(id);
      if (rootPriceDetailConstraintLayout == null) {
        break missingId;
      }

      // Each of the four period buttons is a separate required lookup, taken in order 0 to 3, so a
      // missing button reports its own id.
      id = com.privovio.chipk.capital.R.id.split_period_0_radioButton;
      RadioButton splitPeriod0RadioButton = rootView.findViewById(id);
      if (splitPeriod0RadioButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.split_period_1_radioButton;
      RadioButton splitPeriod1RadioButton = rootView.findViewById(id);
      if (splitPeriod1RadioButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.split_period_2_radioButton;
      RadioButton splitPeriod2RadioButton = rootView.findViewById(id);
      if (splitPeriod2RadioButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.split_period_3_radioButton;
      RadioButton splitPeriod3RadioButton = rootView.findViewById(id);
      if (splitPeriod3RadioButton == null) {
        break missingId;
      }

      id = R.id.split_period_constraintLayout;
      ConstraintLayout splitPeriodConstraintLayout = rootView.findViewById(id);
      if (splitPeriodConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.split_period_radioGroup;
      RadioGroup splitPeriodRadioGroup = rootView.findViewById(id);
      if (splitPeriodRadioGroup == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.split_price_textView;
      TextView splitPriceTextView = rootView.findViewById(id);
      if (splitPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.split_price_volume_chart;
      KSplitPriceChart splitPriceVolumeChart = rootView.findViewById(id);
      if (splitPriceVolumeChart == null) {
        break missingId;
      }

      // Only the stub itself is required here; nothing it would inflate is looked up, so bind can
      // succeed before the stub is ever inflated.
      id = com.privovio.chipk.capital.R.id.teaching_viewStub;
      ViewStub teachingViewStub = rootView.findViewById(id);
      if (teachingViewStub == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.time_textView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.un_enable_mask_constraintLayout;
      ConstraintLayout unEnableMaskConstraintLayout = rootView.findViewById(id);
      if (unEnableMaskConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.up_guideline;
      Guideline upGuideline = rootView.findViewById(id);
      if (upGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_chart;
      KSplitVolumeChart volumeChart = rootView.findViewById(id);
      if (volumeChart == null) {
        break missingId;
      }

      id = R.id.volume_legend_linearLayout;
      LinearLayout volumeLegendLinearLayout = rootView.findViewById(id);
      if (volumeLegendLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_legend_textView;
      TextView volumeLegendTextView = rootView.findViewById(id);
      if (volumeLegendTextView == null) {
        break missingId;
      }

      id = R.id.volume_legend_title_textView;
      TextView volumeLegendTitleTextView = rootView.findViewById(id);
      if (volumeLegendTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_textView;
      TextView volumeTextView = rootView.findViewById(id);
      if (volumeTextView == null) {
        break missingId;
      }

      id = R.id.volume_title_textView;
      TextView volumeTitleTextView = rootView.findViewById(id);
      if (volumeTitleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentSplitPriceVolumeBinding((ConstraintLayout) rootView, barrier,
          checkPriceDetailTextView, checkPriceDetailToggleButton, closePriceDetailImageView, divider,
          downGuideline, guideline, kPriceTextView, mainChart, priceDetailConstraintLayout,
          priceTextView, priceTitleTextView, rootPriceDetailConstraintLayout, splitPeriod0RadioButton,
          splitPeriod1RadioButton, splitPeriod2RadioButton, splitPeriod3RadioButton,
          splitPeriodConstraintLayout, splitPeriodRadioGroup, splitPriceTextView,
          splitPriceVolumeChart, teachingViewStub, timeTextView, unEnableMaskConstraintLayout,
          upGuideline, volumeChart, volumeLegendLinearLayout, volumeLegendTextView,
          volumeLegendTitleTextView, volumeTextView, volumeTitleTextView);
    }
    // getResourceName gives the full package:type/entry form, so the message shows the exact id,
    // including which resource package it belongs to.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
