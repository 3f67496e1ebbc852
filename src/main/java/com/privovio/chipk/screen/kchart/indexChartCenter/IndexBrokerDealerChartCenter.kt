/*
 * Draws one bar series of index broker-dealer volumes on the base chart, lined up with the dates
 * already on its x-axis. Every ShowData overload leads to the one-argument version. That version
 * drops any earlier request, asks the injected use case for 121 records and builds the bars on the
 * main thread. On success it replaces the chart data, sets right-axis limit lines from the data's
 * min and max, redraws and calls the finish listener. On error it shows a toast or an auth alert
 * chosen by exception type, and getLegend later reads the stored bar data set to format the value
 * at a touched x index.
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
import module.usecase.kchart.index.IndexBrokerVolumeUseCase

import org.json.JSONException
import org.koin.java.KoinJavaComponent

import variable.Const
import variable.ErrorHandleSet

class IndexBrokerDealerChartCenter(context: Context) : ChartCenterBase(context) {
    private val indexBrokerVolumeUseCase: IndexBrokerVolumeUseCase by KoinJavaComponent.inject(
        IndexBrokerVolumeUseCase::class.java
    )

    /**
     * Kept so getLegend can read values after drawing; null until the first successful load.
     */
    private var barDataSet: RelativeColorBarDataSet? = null
    /**
     * Holds the running request; it is cleared before each new load and again when a load ends.
     */
    private val disposable = CompositeDisposable()

    /**
     * needMonthLines is ignored; the chart looks the same either way.
     */
    override fun ShowData(stockId: String, needMonthLines: Boolean) {
        ShowData(stockId)
    }

    override fun ShowData(stockId: String) {
        // Clearing first cancels an earlier request that is still running, so only the newest
        // result reaches the chart.
        disposable.clear()
        indexBrokerVolumeUseCase.getIndexBrokerDealerVolumes(121, false)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs after success or error and releases the finished subscription.
                disposable.clear()
            }
            .subscribe(
                { data ->
                    //圖表初始化
                    val combinedChart = mChart

                    // Old limit lines are removed first so repeated loads don't stack them on the
                    // right axis.
                    combinedChart.axisRight.removeAllLimitLines()
                    combinedChart.axisRight.setDrawLimitLinesBehindData(false)

                    val legend = combinedChart.legend
                    legend.isEnabled = false

                    // A record with a null date throws here, and that exception goes to the error
                    // handler.
                    val dataList = data.map { it.date!! }
                    // Makes one entry per x-axis position so bars match the existing axis; if the
                    // axis is [d1, d2, d3] and only d2 has volume 5, the entries are (0,0), (1,5),
                    // (2,0). A missing volume also gives 0, and a repeated date uses its first
                    // record.
                    val entries = mXAxisIndex.mapIndexed { i, it ->
                        if (it in dataList) {
                            BarEntry(
                                i.toFloat(),
                                data.firstOrNull { dt -> dt.date == it }?.indexBrokerDealerVolume?.toFloat()
                                    ?: 0f
                            )
                        } else {
                            BarEntry(i.toFloat(), 0f)
                        }
                    }

                    //圖層初始化
                    barDataSet =
                        RelativeColorBarDataSet(
                            entries,
                            "IndexBrokerDealerVolumeChart"
                        ).apply {
                            // The bars use the right axis, the same axis that gets the limit lines
                            // below.
                            axisDependency = YAxis.AxisDependency.RIGHT
                            setDrawValues(false)
                            isHighlightEnabled = false
                            stackSize
                        }


                    val combinedData = CombinedData()
                    combinedData.setData(BarData(barDataSet))
                    combinedChart.data = combinedData

                    val maxValue = combinedData.yMax
                    val minValue = combinedData.yMin

                    // The flag is true only when max and min differ and min is nonzero; with max 5
                    // and min 0 it is false.
                    ChartMethod.setLimitLine(
                        maxValue != minValue && minValue != 0f,
                        maxValue,
                        minValue,
                        combinedChart.axisRight
                    )

                    //圖表更新
                    combinedChart.invalidate()
                    //圖表結束
                    mFinishEvent?.onFinish(this)
                },
                { e ->
                    when (e) {
                        is ServerException -> {
                            // Server, JSON and IO failures each get their own error code, and a
                            // certificate failure shows the auth alert; other exception types show
                            // nothing.
                            ErrorHandleSet.showErrorToast(
                                mContext as Activity,
                                1010427
                            )
                        }
                        is JSONException -> {
                            ErrorHandleSet.showErrorToast(
                                mContext as Activity,
                                1010428
                            )
                        }
                        is IOException -> {
                            ErrorHandleSet.showErrorToast(
                                mContext as Activity,
                                1010429
                            )
                        }
                        is CertificateException -> {
                            (mContext as Activity).showNoAuthAlert()
                        }
                    }
                }
            ).addTo(disposable)
    }

    /**
     * timeRange is ignored; the request always asks for the same count.
     */
    override fun ShowData(stockId: String, timeRange: Enumeration.TimeRange) {
        ShowData(stockId)
    }

    /**
     * Returns null when nothing has been drawn yet or the value at xIndex is NaN; otherwise it
     * returns one entry with the data set's color and label.
     */
    override fun getLegend(xIndex: Int): ArrayList<LegendData>? {
        barDataSet?.let {
            val value = ChartMethod.getYValue(it, xIndex)
            if (value.isNaN()) return null
            val legend = LegendData()
            legend.color = it.color
            legend.title = it.label
            // A value of 0 or more reads as buy-over and a negative one as sell-over, in 億 with
            // one decimal; 2.46 gives "買超(億) 2.5" and -1.24 gives "賣超(億) -1.2".
            legend.valueString =
                if (value >= 0) String.format(Const.DEFAULT_LOCALE, "買超(%s) %.1f", "億", value)
                else String.format(Const.DEFAULT_LOCALE, "賣超(%s) %.1f", "億", value)
            return ArrayList<LegendData>().also { ls ->
                ls.add(legend)
            }
        } ?: run { return null }
    }
}
