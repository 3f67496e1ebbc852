/*
 * Shows a stock's dividend screen: a history table in a child GridFragment, a combined bar and
 * line chart with a legend, and summary text fields. onViewCreated builds the table, legend and
 * chart, and sends chart selections and long-press gestures to DividendViewModel. It then observes
 * the view model's state, and each emission redraws the screen through onViewStateChanged. While a
 * long press lasts, a pricing box and a year label follow the highlighted entry, and the box is
 * placed on the half of the chart away from it. The stock to show comes in through onStockChanged,
 * which passes the id to the view model.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.dividend

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.extension.updateConstraintSet
import com.privovio.chipk.screen.grid.GridFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setTableChartSharedSetting
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.YAxisRenderer
import java.util.Calendar
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.StockUtils
import module.TimeUtils
import module.charts.ChartLegend
import module.charts.addYearLimitLineAndLabel
import module.charts.components.CustomCombinedChart
import module.charts.formatter.StockPriceValueFormatter
import module.charts.listener.ChartGestureListener
import module.charts.updateDateLabelPosition
import module.chipk.FlurryModule
import module.usecase.dividend.DividendHistory
import org.koin.androidx.viewmodel.ext.android.viewModel

class DividendFragment : Fragment(R.layout.dividend_fragment), StockStateChangedListener {
    companion object {
        fun newInstance() = DividendFragment()
    }

    private lateinit var gridFragment: GridFragment
    /**
     * Koin resolves the view model for this fragment; the chart listeners below and the state
     * observer all go through this one instance.
     */
    internal val viewModel: DividendViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be assigned before the observer is registered at the end of this method, because
        // onViewStateChanged calls gridFragment.setGridData on every state.
        gridFragment = GridFragment.newInstance()
        childFragmentManager.beginTransaction()
            .replace(requireView().findViewById<FrameLayout>(R.id.table_dividend_container_frameLayout).id, gridFragment)
            .commit()

        // The order of this list is the left-to-right order in which the legend labels are added
        // to the container below.
        val chartLegend = listOf(
            ChartLegend.BarLegend(
                getString(R.string.cash_dividend),
                com.privovio.chipk.R.color.cash_dividend,
                0,
                true
            ),
            ChartLegend.BarLegend(
                getString(R.string.stock_dividend),
                com.privovio.chipk.R.color.share_dividend,
                0,
                true
            ),
            ChartLegend.LineLegend(
                getString(R.string.dividend_yield),
                com.privovio.chipk.R.color.dividend_yield,
                0,
                true
            ),
            ChartLegend.StockPriceLegend
        )
        requireView().findViewById<ImageView>(R.id.dividend_information_imageView)
            .setOnClickListener { showDividendYieldInformationDialog() }

        val container = requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout)
        chartLegend.forEach { legend ->
            legend.getLabelView(container).also { container.addView(it) }
        }

        // Chart setup happens once per view; after this, the chart changes only through
        // onViewStateChanged.
        requireView().findViewById<CustomCombinedChart>(R.id.dividend_combinedChart).also { chart ->
            chart.setTableChartSharedSetting()
            chart.axisLeft.also { axis ->
                chart.setRendererLeftYAxis(
                    YAxisRenderer(
                        chart.viewPortHandler,
                        axis,
                        chart.getTransformer(axis.axisDependency)
                    )
                )
                // Pinning the minimum at 0 makes the formatter's equality test match the bottom
                // label exactly, e.g. 0f becomes "(元)" while 1.5f goes through
                // DECIMAL_FORMATTER_HUNDREDTHS.
                axis.axisMinimum = 0f
                // The bottom label of the axis shows the unit instead of a value
                axis.setValueFormatter(object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == axis.axisMinimum) {
                            "(元)"
                        } else {
                            DECIMAL_FORMATTER_HUNDREDTHS.format(value)
                        }
                    }
                })
            }
            chart.axisRight.also { axis ->
                axis.setValueFormatter(object : StockPriceValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return if (value == axis.axisMinimum) {
                            "(%)"
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                })
            }
            // Tapping an entry sends it to the view model, and clearing the selection sends null.
            chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onNothingSelected() {
                    viewModel.setHighlightEntry(null)
                }

                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    viewModel.setHighlightEntry(e)
                }
            })
            chart.setOnChartGestureListener(object : ChartGestureListener() {
                // A long press logs the analytics event and turns on long-press mode with the
                // entry under the finger.
                override fun onLongPressed(me: MotionEvent) {
                    FlurryModule.logDividendPricing()
                    viewModel.setLongPressing(true, chart.getEntryByTouchPoint(me.x, me.y))
                }

                override fun onGestureEnd(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture
                ) {
                    // Ending the gesture turns long-press mode off and passes the entry at the
                    // release point. The remaining callbacks are empty overrides.
                    viewModel.setLongPressing(false, chart.getEntryByTouchPoint(me.x, me.y))
                }

                override fun onDoubleTapped(me: MotionEvent) {
                }

                override fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
                }

                override fun onGestureStart(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture
                ) {
                }

                override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                }

                override fun onSingleTapped(me: MotionEvent) {
                }

                override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
                }
            })
        }

        // Using viewLifecycleOwner stops updates once the view is destroyed, so the requireView
        // calls in the handlers always have a view.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            onViewStateChanged(it)
        })
    }

    private fun showDividendYieldInformationDialog() {
        // With no context, for example when detached, the dialog is skipped and no analytics event
        // is logged.
        context?.let {
            FlurryModule.logClickDividendYieldInformationDialog()
            AlertDialog.Builder(it)
                .setTitle("現金股利殖利率公式")
                .setMessage(
                    """
                    |公式分為未到除息日及已到除息日二種：
                    |【未到除息日】現金股利殖利率(%) = [現金股利合計(元)]/[最新一日收盤價]*100%
                    |【已到除息日】現金股利殖利率(%) = [現金股利合計(元)]/[除息前一日收盤價]*100%
                """.trimMargin()
                )
                .setPositiveButton(R.string.i_know, null)
                .show()
        }
    }

    /**
     * Order: summary fields, table, visibility of the no-data and pricing views, then chart data
     * and highlight.
     */
    private fun onViewStateChanged(viewState: DividendViewState) {
        setAverageDividendYield(viewState.averageDividendYield)
        setAverageRecoverDividendDate(viewState.averageRecoverDividendDate)
        setLatestDividendState(viewState)
        viewState.gridData?.let {
            gridFragment.setGridData(it)
        }

        // True only when gridData exists and its data list is empty, so a null gridData keeps the
        // chart and legend visible. The chart is made INVISIBLE rather than GONE, so it keeps its
        // space.
        val isShowNoData = viewState.gridData?.data?.isEmpty() == true
        requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout).visibility =
            if (isShowNoData) INVISIBLE else VISIBLE
        requireView().findViewById<CustomCombinedChart>(R.id.dividend_combinedChart).visibility =
            if (isShowNoData) INVISIBLE else VISIBLE
        requireView().findViewById<TextView>(R.id.dividend_no_data_textView).visibility =
            if (isShowNoData) VISIBLE else GONE

        // The pricing views follow the long-press flag here, but updatePricingLayout and
        // updatePricingTime can hide them again later in the same pass when there is no usable
        // highlight.
        requireView().findViewById<TextView>(R.id.dividend_pricing_time_textView).visibility =
            if (viewState.longPressing) VISIBLE else GONE
        requireView().findViewById<ConstraintLayout>(R.id.dividend_pricing_constraintLayout).visibility =
            if (viewState.longPressing) VISIBLE else GONE

        requireView().findViewById<CustomCombinedChart>(R.id.dividend_combinedChart).also { chart ->
            if (chart.data != viewState.combinedData) {
                // The axis bounds are reset before the new data is set, so the visible range is
                // recomputed from the new entries.
                chart.xAxis.resetAxisMinimum()
                chart.xAxis.resetAxisMaximum()
                chart.data = viewState.combinedData
                chart.invalidate()
                chart.xAxis.addYearLimitLineAndLabel(
                    chart.data,
                    viewState.dataSetLabel,
                    ContextCompat.getColor(
                        chart.context,
                        com.privovio.chipk.R.color.table_chart_grid
                    ),
                    true,
                    3
                )
            }
            // Dragging moves the highlight only during a long press. The same flag is passed to
            // setForceLockParent.
            chart.setForceLockParent(viewState.longPressing)
            chart.isHighlightPerDragEnabled = viewState.longPressing
            if (viewState.longPressing) {
                updateHighlightingState(viewState.highlightingState)
            } else {
                // Passing false clears the highlight without calling onNothingSelected, so
                // clearing does not send another null back to the view model.
                chart.highlightValue(null, false)
            }
        }
    }

    private fun setLatestDividendState(viewState: DividendViewState) {
        requireView().findViewById<TextView>(R.id.ex_dividend_date_textView).text =
            viewState.latestExDividendDate
        requireView().findViewById<TextView>(R.id.payment_date_textView).text =
            viewState.latestPaymentDate
    }

    private fun setAverageRecoverDividendDate(averageRecoverDividendDate: String) {
        requireView().findViewById<TextView>(R.id.average_recover_dividend_date_textView).text =
            averageRecoverDividendDate
    }

    private fun setAverageDividendYield(averageDividendYield: Double) {
        // A NaN yield, when there is nothing to average, is shown as "-".
        requireView().findViewById<TextView>(R.id.average_dividend_yield_textView).text =
            if (averageDividendYield.isNaN()) {
                "-"
            } else {
                DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(averageDividendYield)
            }
    }

    /**
     * Called only while long-pressing. The pricing box and the time label each check the highlight
     * on their own.
     */
    private fun updateHighlightingState(highlightingState: DividendViewState.HighlightingState) {
        updatePricingLayout(highlightingState)
        updatePricingTime(highlightingState)
    }

    private fun updatePricingLayout(highlightingState: DividendViewState.HighlightingState) {
        // Both a dividend record and a real X position are needed. Without them the box is hidden,
        // even though onViewStateChanged made it visible.
        if (highlightingState.highlightDividendHistory != null && highlightingState.highlightX.isNaN().not()) {
            val dividendHistory = highlightingState.highlightDividendHistory
            updatePricingLayoutText(dividendHistory)
            updatePricingLayoutPosition(
                highlightingState.highlightX
            )
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.dividend_pricing_constraintLayout).visibility =
                GONE
        }
    }

    private fun updatePricingLayoutText(dividendHistory: DividendHistory) {
        // Uses the first four characters of quarter, so a quarter shorter than four characters
        // would throw here.
        requireView().findViewById<TextView>(R.id.dividend_pricing_date_textView).text =
            dividendHistory.quarter.substring(0, 4)
        requireView().findViewById<TextView>(R.id.dividend_pricing_content1_textView).text =
            getString(
                R.string.dollar_placeholder,
                DECIMAL_FORMATTER_HUNDREDTHS.format(dividendHistory.cashDividend)
            )
        requireView().findViewById<TextView>(R.id.dividend_pricing_content2_textView).text =
            getString(
                R.string.dollar_placeholder,
                DECIMAL_FORMATTER_HUNDREDTHS.format(dividendHistory.shareDividend)
            )
        requireView().findViewById<TextView>(R.id.dividend_pricing_content3_textView).text =
            DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(dividendHistory.dividendYield)
        requireView().findViewById<TextView>(R.id.dividend_pricing_content4_textView).text =
            StockUtils.formatPrice(dividendHistory.closePrice)
    }

    // Places the pricing box on the half of the chart opposite to the highlighted point
    private fun updatePricingLayoutPosition(highlightX: Float) {
        // This is the left edge of the visible range, and xOfRightHalfZone is the midpoint. For
        // example, lowestVisibleX 0 and visibleXRange 10 give a midpoint of 5.
        val xOfLeftHalfZone =
            requireView().findViewById<CustomCombinedChart>(R.id.dividend_combinedChart).lowestVisibleX
        val xOfRightHalfZone =
            xOfLeftHalfZone + requireView().findViewById<CustomCombinedChart>(R.id.dividend_combinedChart).visibleXRange / 2
        // A point exactly on the midpoint counts as the left half. With the midpoint at 5,
        // highlightX 5 anchors the box to the right guideline and highlightX 6 anchors it to the
        // left one.
        val isHighlightingLeftHalf = highlightX <= xOfRightHalfZone
        (requireView().findViewById<ConstraintLayout>(R.id.dividend_pricing_constraintLayout).parent as? ConstraintLayout)?.updateConstraintSet {
            val flagAt =
                if (isHighlightingLeftHalf) {
                    requireView().findViewById<Guideline>(R.id.dividend_pricing_right_x_guideline)
                } else {
                    requireView().findViewById<Guideline>(R.id.dividend_pricing_left_x_guideline)
                }
            connect(
                requireView().findViewById<ConstraintLayout>(R.id.dividend_pricing_constraintLayout).id,
                ConstraintSet.START,
                flagAt.id,
                ConstraintSet.START
            )
        }
    }

    private fun updatePricingTime(highlightingState: DividendViewState.HighlightingState) {
        val dividendHistory = highlightingState.highlightDividendHistory
        // Same condition as updatePricingLayout, so the time label and the pricing box appear and
        // disappear together.
        if (highlightingState.highlightX.isNaN() || dividendHistory == null) {
            requireView().findViewById<TextView>(R.id.dividend_pricing_time_textView).visibility =
                GONE
        } else {
            // If TimeUtils returns null, the label keeps its previous text but is still moved to
            // the highlighted X.
            TimeUtils.getDtnoYearQuarterTime(dividendHistory.quarter)?.let {
                requireView().findViewById<TextView>(R.id.dividend_pricing_time_textView).text =
                    it.get(Calendar.YEAR).toString()
            }
            requireView().findViewById<CustomCombinedChart>(R.id.dividend_combinedChart)
                .updateDateLabelPosition(
                    highlightingState.highlightX,
                    requireView().findViewById<TextView>(R.id.dividend_pricing_time_textView)
                )
        }
    }

    /**
     * Live quote updates do not change anything on this screen.
     */
    override fun onInstantDataChanged(instantData: StockInstantData) {
    }

    /**
     * Only the stock id is passed on; the name is not used here.
     */
    override fun onStockChanged(stockId: String, stockName: String) {
        viewModel.setStockId(stockId)
    }

}
