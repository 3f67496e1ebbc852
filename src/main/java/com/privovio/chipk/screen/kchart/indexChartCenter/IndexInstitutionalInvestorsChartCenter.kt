/*
 * Loads index-wide institutional-investor volumes and draws them as bars on the right axis, one
 * bar per date already on the chart's x-axis. Every ShowData overload ends in the single-argument
 * ShowData. It stores the finished bar data set in barDataSet, which getLegend reads later. Until
 * a load succeeds, getLegend returns null. Each load errors are shown as a toast or an auth alert.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter

import android.app.Activity
import android.content.Context
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase
import com.privovio.chipk.screen.kchart.chartCenter.LegendData
import com.privovio.mobilebackend.chipk.variable.Enumeration
import com.privovio.mobilebackend.generalTools.ServerException
import com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume.InstitutionalInvestorsVolume
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.IOException
import java.security.cert.CertificateException
import module.charts.components.RelativeColorBarDataSet
import module.chipk.ChartMethod
import module.usecase.kchart.index.IndexInstitutionalInvestorsVolumeUseCase
import org.json.JSONException
import org.koin.java.KoinJavaComponent.inject
import variable.Const
import variable.ErrorHandleSet

class IndexInstitutionalInvestorsChartCenter(context: Context) : ChartCenterBase(context) {
    /**
     * Injected lazily through Koin, so it is first resolved on the first ShowData call.
     */
    private val indexInstitutionalInvestorsVolumeUseCase by inject(IndexInstitutionalInvestorsVolumeUseCase::class.java)

    /**
     * Set only in the success callback and read by getLegend.
     */
    private var barDataSet: RelativeColorBarDataSet? = null

    /**
     * Holds the running request so a newer ShowData can cancel it.
     */
    private val disposable = CompositeDisposable()

    /**
     * needMonthLines is ignored.
     */
    override fun ShowData(stockId: String, needMonthLines: Boolean) {
        ShowData(stockId)
    }

    override fun ShowData(stockId: String) {
        // Cancels any pending request first, so an older response cannot redraw over a newer one.
        disposable.clear()
        indexInstitutionalInvestorsVolumeUseCase.getInstitutionalInvestorsVolumes(121, false)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disposable.clear()
            }
            .subscribe({ items: List<InstitutionalInvestorsVolume> ->
                mChart.axisRight.removeAllLimitLines()
                mChart.axisRight.setDrawLimitLinesBehindData(false)

                val legend = mChart.getLegend()
                legend.isEnabled = false

                // 取得有資料的日期 list
                val dates = items.map { it.date!! }

                // 建立圖表資料 yAxis
                val entries = mutableListOf<BarEntry>()
                // Builds exactly one entry per x-axis date, so the bars line up with the shared
                // x-axis. Dates with no data get 0. For example, x-axis [d1,d2,d3] with only
                // d2=5.3 gives (0,0),(1,5.3),(2,0).
                mXAxisIndex.forEachIndexed { index, date ->
                    if (date in dates) {
                        entries.add(
                            BarEntry(
                                index.toFloat(),
                                items.find { it.date == date }?.institutionalInvestorsVolume?.toFloat() ?: 0f
                            )
                        )
                    } else {
                        entries.add(BarEntry(index.toFloat(), 0f))
                    }
                }

                barDataSet = RelativeColorBarDataSet(entries, "InstitutionalInvestorsVolumeChart").apply {
                    axisDependency = YAxis.AxisDependency.RIGHT
                    setDrawValues(false)
                    isHighlightEnabled = false
                    stackSize
                }

                val barData = BarData(barDataSet)
                val data = CombinedData().apply {
                    setData(barData)
                }

                mChart.data = data

                val max = data.yMax
                val min = data.yMin

                // Limit lines are only set when the range is non-flat and min is non-zero. If
                // every value is 0, min equals max and no limit line is drawn.
                ChartMethod.setLimitLine((min != max) && (min != 0f), max, min, mChart.axisRight)

                mChart.invalidate()

                // Signals the listener only after the chart has been invalidated with the new
                // data.
                mFinishEvent?.onFinish(this@IndexInstitutionalInvestorsChartCenter)
            }, { throwable ->
                when (throwable) {
                    is ServerException -> ErrorHandleSet.showErrorToast(mContext as Activity, 1010436)

                    is JSONException -> ErrorHandleSet.showErrorToast(mContext as Activity, 1010437)

                    is IOException -> ErrorHandleSet.showErrorToast(mContext as Activity, 1010438)

                    is CertificateException -> (mContext as Activity).showNoAuthAlert()
                }
            })
            .addTo(disposable)
    }

    /**
     * Returns a single-item legend for the bar at xIndex, or null when nothing is loaded or there
     * is no value there.
     */
    override fun getLegend(xIndex: Int): ArrayList<LegendData>? {
        var result: String

        val barDataSet = barDataSet ?: return null
        val y = ChartMethod.getYValue(barDataSet, xIndex)

        // A NaN from getYValue means there is no bar value at this index.
        if (y.isNaN()) {
            return null
        }

        val legendData = LegendData().apply {
            color = barDataSet.color
            title = barDataSet.label
            // Zero falls on the buying side. The prefix depends on the sign, and the number keeps
            // its sign, so -2.345 is shown as -2.3.
            result = if (y >= 0) {
                String.format(Const.DEFAULT_LOCALE, "買超(億) %.1f", y)
            } else {
                String.format(Const.DEFAULT_LOCALE, "賣超(億) %.1f", y)
            }
            valueString = result
        }

        return ArrayList<LegendData>().apply { add(legendData) }
    }

    /**
     * The time range is ignored, so every range shows the same data.
     */
    override fun ShowData(stockId: String, timeRange: Enumeration.TimeRange) {
        ShowData(stockId)
    }
}
