/*
 * Fetches a broker-dealer self-own volume series through the injected use case and draws it as one
 * bar per x-axis date on the right axis of the inherited chart, then reports completion through
 * mFinishEvent. All ShowData overloads lead to the single-argument one, which clears the previous
 * subscription before each request so that only the newest result is drawn. The data set built on
 * success is kept in barDataSet for getLegend. Until a load succeeds, getLegend returns null.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter

import android.app.Activity
import android.content.Context

import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase
import com.privovio.chipk.screen.kchart.chartCenter.LegendData
import com.privovio.mobilebackend.chipk.variable.Enumeration
import com.privovio.mobilebackend.generalTools.ServerException
import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume.BrokerDealerSelfOwnVolume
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
import module.usecase.kchart.index.IndexBrokerSelfOwnVolumeUseCase

import org.json.JSONException
import org.koin.java.KoinJavaComponent

import variable.Const
import variable.ErrorHandleSet

class IndexBrokerDealerSelfOwnChartCenter(context: Context) : ChartCenterBase(context) {
    /**
     * Koin resolves this lazily, on its first use inside ShowData.
     */
    private val indexBrokerSelfOwnVolumeUseCase: IndexBrokerSelfOwnVolumeUseCase by KoinJavaComponent.inject(IndexBrokerSelfOwnVolumeUseCase::class.java)
    /**
     * Stays null until the first successful load and is replaced on every later one. getLegend
     * reads the bar values from it.
     */
    private var barDataSet: RelativeColorBarDataSet? = null
    /**
     * Holds at most the current request: it is cleared before each new load and again when that
     * request finishes.
     */
    private val disposable = CompositeDisposable()
    override fun ShowData(id: String?, needMonthLines: Boolean?) {
        // A null id throws NullPointerException here before any request is made; the month-lines
        // flag does not change this index chart.
        ShowData(id!!)
    }

    /**
     * The time range is ignored, so every range draws the same bars.
     */
    override fun ShowData(stockId: String, timeRange: Enumeration.TimeRange) {
        ShowData(stockId)
    }


    override fun ShowData(stockId: String) {
        disposable.clear()
        // Results are observed on the main thread because the success handler changes the chart
        // views directly.
        indexBrokerSelfOwnVolumeUseCase.getInvestmentTrustVolumes(121, false)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disposable.clear() }
            .subscribe({ brokerDealerSelfOwnVolume: List<BrokerDealerSelfOwnVolume> ->
                mChart!!.axisRight.removeAllLimitLines()
                mChart!!.axisRight.setDrawLimitLinesBehindData(false)
                mChart!!.legend.isEnabled = false
                val dateList = mutableListOf<String>()
                // A record with a null date throws here. RxJava passes that to the error handler
                // below, where it matches no branch and is dropped silently.
                brokerDealerSelfOwnVolume.forEach { dateList.add(it.date!!) }
                // One bar per x-axis date; dates without data get a zero bar
                val allEntries = ArrayList<BarEntry>()
                // Example: if mXAxisIndex is [d1, d2, d3] and the records hold d1=5 and d3=-2, the
                // entries are (0,5), (1,0) and (2,-2), so bar positions always follow the x-axis
                // and not the record order.
                for (i in mXAxisIndex.indices) {
                    if (dateList.contains(mXAxisIndex[i])) {
                        allEntries.add(
                            BarEntry(
                                i.toFloat(),
                                brokerDealerSelfOwnVolume.firstOrNull { it.date == mXAxisIndex[i] }?.brokerDealerSelfOwnVolume?.toFloat()
                                    ?: 0f
                            )
                        )
                    } else {
                        allEntries.add(BarEntry(i.toFloat(), 0f))
                    }
                }

                // This label later becomes the legend title in getLegend.
                barDataSet = RelativeColorBarDataSet(allEntries, "BrokerDealerSelfOwnVolumeChart")
                // The bars are tied to the right axis, the same axis whose limit lines were
                // removed above.
                barDataSet!!.axisDependency = YAxis.AxisDependency.RIGHT
                barDataSet!!.setDrawValues(false)
                barDataSet!!.isHighlightEnabled = false
                barDataSet!!.stackSize

                val combinedData = CombinedData()
                combinedData.setData(BarData(barDataSet))

                mChart!!.data = combinedData
                val ymax = combinedData.yMax
                val ymin = combinedData.yMin
                // Continuing the example, yMax=5 and yMin=-2, so the first argument is true. With
                // all-zero bars, ymin equals ymax and the flag is false.
                ChartMethod.setLimitLine(
                    ymin != ymax && ymin != 0f, ymax, ymin, mChart!!.axisRight
                )

                mChart!!.invalidate()

                // This callback runs only after a successful draw. Failures never reach it.
                if (mFinishEvent != null) {
                    mFinishEvent!!.onFinish(this)
                }
            }) { throwable: Throwable ->
                when (throwable) {
                    is ServerException -> {
                        // mContext must be an Activity here, or the cast throws. Each known
                        // failure type maps to its own error code. A CertificateException shows
                        // the no-auth alert instead.
                        ErrorHandleSet.showErrorToast(
                            mContext as Activity, 1010433
                        )
                    }
                    is JSONException -> {
                        ErrorHandleSet.showErrorToast(
                            mContext as Activity, 1010434
                        )
                    }
                    is IOException -> {
                        ErrorHandleSet.showErrorToast(
                            mContext as Activity, 1010435
                        )
                    }
                    is CertificateException -> {
                        (mContext as Activity).showNoAuthAlert()
                    }
                    else -> {
                    }
                }
            }.addTo(disposable)
    }

    override fun getLegend(xIndex: Int): ArrayList<LegendData>? {
        if (barDataSet != null) {
            val barEntry = ChartMethod.getYValue(barDataSet, xIndex)
            // NaN means there is no value at this x index, so no legend is shown.
            if (barEntry.isNaN()) return null
            // The sign picks the label, and zero uses the first one. The value is printed with one
            // decimal, so 12.34 appears as 12.3.
            val format = when {
                barEntry >= 0 -> {
                    String.format(
                        Const.DEFAULT_LOCALE, "買超(億) %.1f", barEntry
                    )
                }
                else -> {
                    String.format(
                        Const.DEFAULT_LOCALE, "賣超(億) %.1f", barEntry
                    )
                }
            }

            return arrayListOf(
                LegendData().apply {
                    color = barDataSet!!.color
                    title = barDataSet!!.label
                    valueString = format
                }
            )
        }
        return null
    }
}
