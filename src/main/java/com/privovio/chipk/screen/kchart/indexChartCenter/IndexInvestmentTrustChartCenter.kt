/*
 * Draws a right-axis bar chart of investment trust volume for an index and supplies the legend
 * text for a tapped bar. Every ShowData overload ends in the single-argument version, which
 * cancels any pending request and fetches 121 records from the network. It then maps them onto the
 * base class's x-axis labels on the main thread; stockId is not passed to the fetch. The built
 * data set is kept in barDataSet so that getLegend can read values from it later. Loading errors
 * become toasts or an alert shown through mContext, which must therefore be an Activity.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter

import android.app.Activity
import android.content.Context
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase
import com.privovio.chipk.screen.kchart.chartCenter.LegendData
import com.privovio.mobilebackend.chipk.variable.Enumeration
import com.privovio.mobilebackend.generalTools.ServerException
import com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume.InvestmentTrustVolume
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.json.JSONException
import org.koin.java.KoinJavaComponent.inject
import java.io.IOException
import java.security.cert.CertificateException
import java.util.Locale
import module.charts.components.RelativeColorBarDataSet
import module.chipk.ChartMethod
import module.usecase.kchart.index.IndexInvestmentTrustVolumeUseCase
import variable.Const
import variable.ErrorHandleSet

class IndexInvestmentTrustChartCenter(context: Context) : ChartCenterBase(context) {
    private val indexInvestmentTrustVolumeUseCase: IndexInvestmentTrustVolumeUseCase by inject(IndexInvestmentTrustVolumeUseCase::class.java)
    /**
     * Set only after a successful load and read by getLegend; null means nothing has been drawn
     * yet.
     */
    private var barDataSet: RelativeColorBarDataSet? = null

    /**
     * Holds the in-flight fetch so that a new ShowData call or its own completion can cancel it.
     */
    private val disposable = CompositeDisposable()

    /**
     * The time range is ignored; each overload loads the same data.
     */
    override fun ShowData(stockId: String, timeRange: Enumeration.TimeRange) {
        ShowData(stockId = stockId)
    }

    override fun ShowData(stockId: String, needMonthLines: Boolean) {
        ShowData(stockId = stockId)
    }

    override fun ShowData(stockId: String) {
        // Cancels a request still in flight so that an older response cannot overwrite a newer
        // one.
        disposable.clear()
        indexInvestmentTrustVolumeUseCase.getInvestmentTrustVolumes(fetchCount = 121, forceFromNetwork = true)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs after either success or error and drops the finished subscription.
                    disposable.clear()
                }
                .subscribe({
                    // Clears limit lines left from the previous load before the new ones may be
                    // added below.
                    mChart.axisRight.removeAllLimitLines()
                    mChart.axisRight.setDrawLimitLinesBehindData(false)
                    mChart.legend.isEnabled = false
                    val entries = mutableListOf<BarEntry>()

                    val dates = it.map { it.date!! }
                    // Builds one entry per x-axis label, at that label's index, and labels with no
                    // matching date get 0. For example, labels [a, b, c] with data only for b give
                    // (0,0), (1,v), (2,0).
                    mXAxisIndex.forEachIndexed { index, mmddString ->
                        val entry =
                                if (mmddString in dates) {
                                    // If several records share a date, the first one wins; a null
                                    // volume also becomes 0.
                                    val yValue = it.firstOrNull { it.date == mmddString }?.investmentTrustVolume?.toFloat() ?: 0f
                                    BarEntry(index.toFloat(), yValue)
                                } else {
                                    BarEntry(index.toFloat(), 0f)
                                }
                        entries.add(entry)
                    }
                    val dataSet = RelativeColorBarDataSet(
                            entries,
                            "IndexInvestmentTrustVolumeChart")
                    dataSet.axisDependency = YAxis.AxisDependency.RIGHT
                    dataSet.setDrawValues(false)
                    dataSet.isHighlightEnabled = false
                    dataSet.stackSize
                    barDataSet = dataSet
                    val data = CombinedData()
                    data.setData(BarData(dataSet))
                    mChart.data = data

                    val max = data.yMax
                    val min = data.yMin
                    // Draws a limit line only when the bars differ and the minimum is nonzero. For
                    // example, min 0 with max 5 (any label without data) draws none, and all bars
                    // equal to 3 also draws none.
                    val shouldShowLimitLine = min != max && min != 0f
                    ChartMethod.setLimitLine(shouldShowLimitLine, max, min, mChart.axisRight)
                    mChart.invalidate()
                    // The listener is notified only on success, after the chart has been redrawn.
                    mFinishEvent?.onFinish(this)
                }, {
                    // Error types other than these four produce no message.
                    when (it) {
                        is ServerException -> ErrorHandleSet.showErrorToast(mContext as Activity, 1010424)
                        is JSONException -> ErrorHandleSet.showErrorToast(mContext as Activity, 1010425)
                        is IOException -> ErrorHandleSet.showErrorToast(mContext as Activity, 1010426)
                        is CertificateException -> (mContext as Activity).showNoAuthAlert()
                    }
                })
                .addTo(disposable)
    }

    override fun getLegend(xIndex: Int): ArrayList<LegendData>? {
        // Returns null before the first successful load or when the value at xIndex is NaN, so
        // callers must handle having no legend.
        val barData = barDataSet ?: return null
        val yValue = ChartMethod.getYValue(barData, xIndex)
        if (yValue.isNaN())
            return null
        val data = LegendData()
        data.color = barData.color
        data.title = barData.label
        // The sign picks the buy or sell label, and the value keeps its sign with one decimal. For
        // example, 12.34 gives 12.3 and -5 gives -5.0 under the sell label.
        data.valueString = if (yValue >= 0) String.format(Const.DEFAULT_LOCALE, "買超(億) %.1f", yValue)
        else String.format(Const.DEFAULT_LOCALE, "賣超(億) %.1f", yValue)
        val ret = ArrayList<LegendData>()
        ret.add(data)
        return ret
    }

}
