/*
 * Loads broker-dealer hedging volumes, draws one bar per x-axis date on the right axis of the
 * inherited chart, and reports completion through mFinishEvent. All three ShowData overloads end
 * up in the one-argument version, which ignores its id, range and flag. That version keeps the bar
 * set it builds in barDataSet, so getLegend can later read the value at a touched index. Before
 * the first successful load, getLegend returns null.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter

import android.app.Activity
import android.content.Context
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase
import com.privovio.chipk.screen.kchart.chartCenter.LegendData
import com.privovio.mobilebackend.chipk.variable.Enumeration
import com.privovio.mobilebackend.generalTools.ServerException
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
import module.usecase.kchart.index.IndexBrokerHedgingVolumeUseCase
import org.json.JSONException
import org.koin.java.KoinJavaComponent
import variable.Const
import variable.ErrorHandleSet

class IndexBrokerDealerAvoidDangerChartCenter(context: Context) : ChartCenterBase(context) {

    private val indexBrokerHedgingVolumeUseCase: IndexBrokerHedgingVolumeUseCase by KoinJavaComponent.inject(IndexBrokerHedgingVolumeUseCase::class.java)
    private var barDataSet: RelativeColorBarDataSet? = null
    private val disposable = CompositeDisposable()

    override fun ShowData(stockId: String) {
        // Drops any earlier pending request, so a slower old response cannot overwrite a newer
        // one.
        disposable.clear()
        indexBrokerHedgingVolumeUseCase.getBrokerDealerAvoidDangerVolumes(121, false)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs after success or error and empties the container once the stream has ended.
                disposable.clear()
            }
            .subscribe({
                var i = 0
                // Removes the previous load's limit lines before ChartMethod.setLimitLine may add
                // new ones.
                mChart.axisRight.removeAllLimitLines()
                mChart.axisRight.setDrawLimitLinesBehindData(false)
                mChart.legend.isEnabled = false

                // Throws if any item has a null date, and that exception reaches the error handler
                // below, where no branch matches it.
                val dateList = it.map { data ->
                    data.date!!
                }
                // One bar per x-axis date; dates without data get zero
                val barValues = ArrayList<BarEntry>()
                // Bar x is the position in mXAxisIndex rather than a date, so the bars line up
                // with the shared axis; for example, dates [d1,d2,d3] with only d2 = 3.5 give bars
                // (0,0), (1,3.5) and (2,0).
                for (date in mXAxisIndex) {
                    if (dateList.contains(date)) {
                        // When dates repeat, the first matching item wins; a null volume becomes
                        // 0.
                        val value = it.firstOrNull { data ->
                            data.date == date
                        }?.brokerDealerAvoidDangerVolume?.toFloat() ?: 0f
                        barValues.add(BarEntry(i.toFloat(), value))
                    } else {
                        barValues.add(BarEntry(i.toFloat(), 0f))
                    }
                    i++
                }
                barDataSet =
                    RelativeColorBarDataSet(barValues, "BrokerDealerAvoidDangerVolumeChart").apply {
                        axisDependency = YAxis.AxisDependency.RIGHT
                        setDrawValues(false)
                        isHighlightEnabled = false
                    }
                val barData = CombinedData()
                barData.setData(BarData(barDataSet))
                mChart.data = barData

                val yMax = barData.yMax
                val yMin = barData.yMin
                // No limit line is drawn when all bars are equal or the smallest is exactly 0; for
                // example, bars 0, 2, 5 give yMin 0 and no line, while bars -1, 2 give one.
                val needDrawLimitLine = yMin != yMax && yMin != 0f
                ChartMethod.setLimitLine(needDrawLimitLine, yMax, yMin, mChart.axisRight)
                mChart.invalidate()
                mFinishEvent?.onFinish(this)
            }, {
                // Each listed failure shows its own toast code or the no-auth alert, and any other
                // error type shows nothing. The casts require the context to be an Activity.
                when (it) {
                    is ServerException -> {
                        ErrorHandleSet.showErrorToast((mContext as Activity), 1010430)
                    }
                    is JSONException -> {
                        ErrorHandleSet.showErrorToast((mContext as Activity), 1010431)
                    }
                    is IOException -> {
                        ErrorHandleSet.showErrorToast((mContext as Activity), 1010432)
                    }
                    is CertificateException -> {
                        (mContext as Activity).showNoAuthAlert()
                    }
                }
            })
            .addTo(disposable)
    }

    override fun ShowData(stockId: String, timeRange: Enumeration.TimeRange) {
        ShowData(stockId)
    }


    override fun ShowData(s: String, b: Boolean?) {
        // The month-lines flag does not change this index chart.
        ShowData(s)
    }

    override fun getLegend(xIndex: Int): ArrayList<LegendData>? {
        val selectData = barDataSet ?: return null
        // A NaN means there is no value at that index, so no legend is shown.
        val value = ChartMethod.getYValue(selectData, xIndex)
        if (value.isNaN())
            return null

        val legendData = LegendData().apply {
            color = selectData.color
            title = selectData.label
            // The sign picks the buy or sell label, and zero counts as buy. The value keeps its
            // sign and one decimal, so -2.345 prints as "-2.3".
            valueString = if (value >= 0) {
                "買超(億) %.1f".format(Const.DEFAULT_LOCALE, value)
            } else {
                "賣超(億) %.1f".format(Const.DEFAULT_LOCALE, value)
            }
        }

        val data = ArrayList<LegendData>()
        data.add(legendData)

        return data
    }
}
