/*
 * Binds the activity_brokerage_chart2 layout to typed public fields. The layout holds three custom
 * combined charts (main, brokerage trade volume and volume), their legends, and a block of stock
 * and price text views. The inflate methods build the tree without attaching it through the
 * inflater and pass the root to bind. bind looks up 26 child views by ID in a fixed order and
 * takes the root itself as a 27th field. The private constructor runs only when every lookup
 * succeeds, so a constructed binding holds no null view; otherwise bind throws naming the first ID
 * it could not find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.brokeragechart2.chartcomponents.BrokerageTradeVolumeCombinedChart;
import com.privovio.chipk.screen.brokeragechart2.chartcomponents.MainCombinedChart;
import com.privovio.chipk.screen.brokeragechart2.chartcomponents.VolumeCombinedChart;

public final class ActivityBrokerageChart2Binding implements ViewBinding {
  /**
   * Root passed to bind and cast to ConstraintLayout; getRoot returns it, and rootConstraintLayout
   * holds the same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final TextView brokerNameTextView;

  /**
   * Typed as the app's own chart class; bind's generic findViewById casts to it, so a view of
   * another class under that ID throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final BrokerageTradeVolumeCombinedChart brokerageCombinedChart;

  @NonNull
  public final LinearLayout brokerageLegendLinearLayout;

  @NonNull
  public final TextView brokerageLegendTextView;

  @NonNull
  public final TextView brokerageLegendTitleTextView;

  @NonNull
  public final ConstraintLayout chartsConstraintLayout;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ConstraintLayout infoConstraintLayout;

  @NonNull
  public final TextView latestDateTextView;

  @NonNull
  public final MainCombinedChart mainCombinedChart;

  @NonNull
  public final ConstraintLayout priceDataConstraintLayout;

  @NonNull
  public final TextView priceDataTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot() refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView stockChangeTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final TextView stockPriceTextView;

  @NonNull
  public final TextView targetPriceTextView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  @NonNull
  public final VolumeCombinedChart volumeCombinedChart;

  @NonNull
  public final LinearLayout volumeLegendLinearLayout;

  @NonNull
  public final TextView volumeLegendTextView;

  @NonNull
  public final TextView volumeLegendTitleTextView;

  /**
   * Takes 28 views by position, 15 of them TextView. Swapping two arguments of the same type in
   * bind's call still compiles and wires the wrong views, so keep this parameter order in step
   * with the call at the end of bind.
   */
  private ActivityBrokerageChart2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull TextView brokerNameTextView,
      @NonNull BrokerageTradeVolumeCombinedChart brokerageCombinedChart,
      @NonNull LinearLayout brokerageLegendLinearLayout,
      @NonNull TextView brokerageLegendTextView, @NonNull TextView brokerageLegendTitleTextView,
      @NonNull ConstraintLayout chartsConstraintLayout, @NonNull LinearLayout divider,
      @NonNull ConstraintLayout infoConstraintLayout, @NonNull TextView latestDateTextView,
      @NonNull MainCombinedChart mainCombinedChart,
      @NonNull ConstraintLayout priceDataConstraintLayout, @NonNull TextView priceDataTextView,
      @NonNull TextView priceTextView, @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull TextView stockChangeTextView, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView, @NonNull TextView stockPriceTextView,
      @NonNull TextView targetPriceTextView, @NonNull TextView textView,
      @NonNull TextView timeTextView, @NonNull ConstraintLayout titleConstraintLayout,
      @NonNull VolumeCombinedChart volumeCombinedChart,
      @NonNull LinearLayout volumeLegendLinearLayout, @NonNull TextView volumeLegendTextView,
      @NonNull TextView volumeLegendTitleTextView) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.brokerNameTextView = brokerNameTextView;
    this.brokerageCombinedChart = brokerageCombinedChart;
    this.brokerageLegendLinearLayout = brokerageLegendLinearLayout;
    this.brokerageLegendTextView = brokerageLegendTextView;
    this.brokerageLegendTitleTextView = brokerageLegendTitleTextView;
    this.chartsConstraintLayout = chartsConstraintLayout;
    this.divider = divider;
    this.infoConstraintLayout = infoConstraintLayout;
    this.latestDateTextView = latestDateTextView;
    this.mainCombinedChart = mainCombinedChart;
    this.priceDataConstraintLayout = priceDataConstraintLayout;
    this.priceDataTextView = priceDataTextView;
    this.priceTextView = priceTextView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.stockChangeTextView = stockChangeTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.stockPriceTextView = stockPriceTextView;
    this.targetPriceTextView = targetPriceTextView;
    this.textView = textView;
    this.timeTextView = timeTextView;
    this.titleConstraintLayout = titleConstraintLayout;
    this.volumeCombinedChart = volumeCombinedChart;
    this.volumeLegendLinearLayout = volumeLegendLinearLayout;
    this.volumeLegendTextView = volumeLegendTextView;
    this.volumeLegendTitleTextView = volumeLegendTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrokerageChart2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrokerageChart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the layout root is returned; a non-null parent still
    // lets the inflater build layout params for it, and attaching happens just below.
    View root = inflater.inflate(R.layout.activity_brokerage_chart2, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView, not the
    // missing-view exception from bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrokerageChart2Binding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID into id before the null check, so a break exits with id naming the
    // first view not found. For example, if divider is absent, the first seven lookups succeed,
    // the break fires with id = R.id.divider, and the remaining 18 lookups never run.
    missingId: {
      // IDs come from two R classes: most come from the capital package's R; the legend layouts
      // and legend titles, charts, divider, info and textView IDs come from this module's R.
      // findViewById compares only the integer, so each must match the ID the inflated layout
      // actually carries.
      id = com.privovio.chipk.capital.R.id.back_imageButton;
      ImageButton backImageButton = rootView.findViewById(id);
      if (backImageButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.broker_name_textView;
      TextView brokerNameTextView = rootView.findViewById(id);
      if (brokerNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.brokerage_combinedChart;
      BrokerageTradeVolumeCombinedChart brokerageCombinedChart = rootView.findViewById(id);
      if (brokerageCombinedChart == null) {
        break missingId;
      }

      id = R.id.brokerage_legend_linearLayout;
      LinearLayout brokerageLegendLinearLayout = rootView.findViewById(id);
      if (brokerageLegendLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.brokerage_legend_textView;
      TextView brokerageLegendTextView = rootView.findViewById(id);
      if (brokerageLegendTextView == null) {
        break missingId;
      }

      id = R.id.brokerage_legend_title_textView;
      TextView brokerageLegendTitleTextView = rootView.findViewById(id);
      if (brokerageLegendTitleTextView == null) {
        break missingId;
      }

      id = R.id.charts_constraintLayout;
      ConstraintLayout chartsConstraintLayout = rootView.findViewById(id);
      if (chartsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_constraintLayout;
      ConstraintLayout infoConstraintLayout = rootView.findViewById(id);
      if (infoConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.latest_date_textView;
      TextView latestDateTextView = rootView.findViewById(id);
      if (latestDateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_combinedChart;
      MainCombinedChart mainCombinedChart = rootView.findViewById(id);
      if (mainCombinedChart == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_data_constraintLayout;
      ConstraintLayout priceDataConstraintLayout = rootView.findViewById(id);
      if (priceDataConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_data_textView;
      TextView priceDataTextView = rootView.findViewById(id);
      if (priceDataTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // The root is used directly with no null check. Because the cast sits after 14 lookups, a
      // root that is not a ConstraintLayout throws ClassCastException only if all of those
      // succeeded; an earlier missing view is reported first.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = com.privovio.chipk.capital.R.id.stock_change_textView;
      TextView stockChangeTextView = rootView.findViewById(id);
      if (stockChangeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_price_textView;
      TextView stockPriceTextView = rootView.findViewById(id);
      if (stockPriceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.target_price_textView;
      TextView targetPriceTextView = rootView.findViewById(id);
      if (targetPriceTextView == null) {
        break missingId;
      }

      // Generic textView ID taken from this module's R; it is separate from the named text views
      // looked up around it.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.time_textView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.title_constraintLayout;
      ConstraintLayout titleConstraintLayout = rootView.findViewById(id);
      if (titleConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_combinedChart;
      VolumeCombinedChart volumeCombinedChart = rootView.findViewById(id);
      if (volumeCombinedChart == null) {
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

      // Reached once all 26 lookups succeed. rootView is cast again and passed along with
      // rootConstraintLayout, both the same object, and the arguments follow the constructor's
      // order.
      return new ActivityBrokerageChart2Binding((ConstraintLayout) rootView, backImageButton,
          brokerNameTextView, brokerageCombinedChart, brokerageLegendLinearLayout,
          brokerageLegendTextView, brokerageLegendTitleTextView, chartsConstraintLayout, divider,
          infoConstraintLayout, latestDateTextView, mainCombinedChart, priceDataConstraintLayout,
          priceDataTextView, priceTextView, rootConstraintLayout, stockChangeTextView,
          stockIdTextView, stockNameTextView, stockPriceTextView, targetPriceTextView, textView,
          timeTextView, titleConstraintLayout, volumeCombinedChart, volumeLegendLinearLayout,
          volumeLegendTextView, volumeLegendTitleTextView);
    }
    // id still holds the failing lookup's ID; getResourceName turns it into a package:type/name
    // string, so the NullPointerException message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
