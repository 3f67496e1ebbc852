/*
 * Defines the tabs of a shareholder distribution chart screen as a closed set of variants. Each
 * tab builds a ChartSet for a stock and time range, names the shareholder line to highlight, and
 * turns the untyped data of a tapped point into a HighlightingState and a list of DistributionItem
 * rows. Each tab also sets up the chart's left y axis. The five single-holder objects pass their
 * own holder to the shared helpers in the companion object. ChipDistribution covers all seven
 * holders at once, and DirectorAndSupervisor loads its rows from a repository instead of reading
 * the tapped data.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import com.github.mikephil.charting.components.YAxis
import module.TimeUtils
import module.charts.ChartSet
import module.charts.TimeRange
import module.charts.distribution.ChipDistributionChart
import module.charts.distribution.ShareHolder
import module.repository.DirectorAndSupervisorDetailRepository
import org.koin.core.context.KoinContextHandler

/**
 * Tabs are either singleton objects, compared by identity, or the ChipDistribution data class,
 * compared by its isStacked value. tabName is the label shown on the tab, and flurryParameterName
 * is passed separately. Only ChipDistribution gives the two different values.
 */
sealed class DistributionTab(
    val tabName: String,
    val flurryParameterName: String
) {
    /** 取得 [ChartSet] */
    abstract fun getChartSet(
        stockId: String,
        timeRange: TimeRange
    ): ChartSet

    /** 取得要被 highlight 顯示的 [ShareHolder] */
    abstract fun getHighlightShareHolder(): ShareHolder<*, *>?

    /**
     * 想要被 highlight 顯示的 data set label
     *
     * @return 為空表示沒有要當做 highlight 顯示的 data set
     */
    val highlightDataSetLabel: String
        get() = getHighlightShareHolder()?.label ?: ""

    /**
     * dataset 被 highlight 時的資訊
     */
    abstract fun getHighlightingState(
        x: Float,
        shareHolder: ShareHolder<*, *>?,
        data: Any?
    ): HighlightingState?

    /**
     * 被 highlight 之後要顯示的[DistributionItem]
     */
    abstract fun getDistributionItems(data: Any?, stockId: String): List<DistributionItem>

    /**
     * 設定左邊 y 軸
     */
    abstract fun setLeftAxis(yAxis: YAxis)

    /**
     * This is the template for the single-holder tabs below. Chart, highlight and rows all use the
     * same one holder, and the axis shows percentages with grid lines.
     */
    object Foreign : DistributionTab(tabName = "外資", flurryParameterName = "外資") {
        // Passes isStacked false with a single holder, so the chart holds one unstacked series for
        // this holder.
        override fun getChartSet(stockId: String, timeRange: TimeRange): ChartSet =
            getChipDistributionChartSet(
                stockId,
                timeRange,
                false,
                ShareHolder.ChipDistributionShareHolder.Foreign
            )

        // Narrows the return type to a non-null holder, so highlightDataSetLabel always gets this
        // holder's label and is never the empty fallback.
        override fun getHighlightShareHolder(): ShareHolder.ChipDistributionShareHolder =
            ShareHolder.ChipDistributionShareHolder.Foreign

        // Passes through the shareHolder it is given rather than its own holder, so the caller
        // decides what is reported as highlighted.
        override fun getHighlightingState(x: Float, shareHolder: ShareHolder<*, *>?, data: Any?): HighlightingState =
            getChipDistributionHighlightingState(x, shareHolder, data)

        // Gives at most one ShareHoldingState row, built from the tapped data for this tab's
        // holder. If the data is not the distribution model, the list is empty.
        override fun getDistributionItems(data: Any?, stockId: String) =
            getChipDistributionShareHolderStates(data, listOf(getHighlightShareHolder()))

        // Pairs a percentage label formatter with grid lines. The stacked overview tab uses a
        // plain formatter without grid lines instead.
        override fun setLeftAxis(yAxis: YAxis) {
            yAxis.valueFormatter = PercentageLabelYAxisValueFormatter(yAxis)
            yAxis.setDrawGridLines(true)
        }
    }

    /**
     * Has the same shape as Foreign, with only the holder changed.
     */
    object Entrust : DistributionTab(tabName = "投信", flurryParameterName = "投信") {
        override fun getChartSet(stockId: String, timeRange: TimeRange): ChartSet =
            getChipDistributionChartSet(
                stockId,
                timeRange,
                false,
                ShareHolder.ChipDistributionShareHolder.Entrust
            )

        override fun getHighlightShareHolder(): ShareHolder.ChipDistributionShareHolder =
            ShareHolder.ChipDistributionShareHolder.Entrust

        override fun getHighlightingState(x: Float, shareHolder: ShareHolder<*, *>?, data: Any?): HighlightingState =
            getChipDistributionHighlightingState(x, shareHolder, data)

        override fun getDistributionItems(data: Any?, stockId: String) =
            getChipDistributionShareHolderStates(data, listOf(getHighlightShareHolder()))

        override fun setLeftAxis(yAxis: YAxis) {
            yAxis.valueFormatter = PercentageLabelYAxisValueFormatter(yAxis)
            yAxis.setDrawGridLines(true)
        }
    }

    /**
     * Has the same shape as Foreign, with the Dealer holder.
     */
    object Dealer : DistributionTab(tabName = "自營商", flurryParameterName = "自營商") {
        override fun getChartSet(stockId: String, timeRange: TimeRange): ChartSet =
            getChipDistributionChartSet(
                stockId,
                timeRange,
                false,
                ShareHolder.ChipDistributionShareHolder.Dealer
            )

        override fun getHighlightShareHolder(): ShareHolder.ChipDistributionShareHolder =
            ShareHolder.ChipDistributionShareHolder.Dealer

        override fun getHighlightingState(x: Float, shareHolder: ShareHolder<*, *>?, data: Any?): HighlightingState =
            getChipDistributionHighlightingState(x, shareHolder, data)

        override fun getDistributionItems(data: Any?, stockId: String) =
            getChipDistributionShareHolderStates(data, listOf(getHighlightShareHolder()))

        override fun setLeftAxis(yAxis: YAxis) {
            yAxis.valueFormatter = PercentageLabelYAxisValueFormatter(yAxis)
            yAxis.setDrawGridLines(true)
        }
    }

    /**
     * Has the same shape as Foreign, with the MarginTrading holder.
     */
    object MarginTrading : DistributionTab(tabName = "融資", flurryParameterName = "融資") {
        override fun getChartSet(stockId: String, timeRange: TimeRange): ChartSet =
            getChipDistributionChartSet(
                stockId,
                timeRange,
                false,
                ShareHolder.ChipDistributionShareHolder.MarginTrading
            )

        override fun getHighlightShareHolder(): ShareHolder.ChipDistributionShareHolder =
            ShareHolder.ChipDistributionShareHolder.MarginTrading

        override fun getHighlightingState(x: Float, shareHolder: ShareHolder<*, *>?, data: Any?): HighlightingState =
            getChipDistributionHighlightingState(x, shareHolder, data)

        override fun getDistributionItems(data: Any?, stockId: String) =
            getChipDistributionShareHolderStates(data, listOf(getHighlightShareHolder()))

        override fun setLeftAxis(yAxis: YAxis) {
            yAxis.valueFormatter = PercentageLabelYAxisValueFormatter(yAxis)
            yAxis.setDrawGridLines(true)
        }
    }

    /**
     * Has the same shape as Foreign, with the ShortSelling holder.
     */
    object ShortSelling : DistributionTab(tabName = "融券", flurryParameterName = "融券") {
        override fun getChartSet(stockId: String, timeRange: TimeRange): ChartSet =
            getChipDistributionChartSet(
                stockId,
                timeRange,
                false,
                ShareHolder.ChipDistributionShareHolder.ShortSelling
            )

        override fun getHighlightShareHolder(): ShareHolder.ChipDistributionShareHolder =
            ShareHolder.ChipDistributionShareHolder.ShortSelling

        override fun getHighlightingState(x: Float, shareHolder: ShareHolder<*, *>?, data: Any?): HighlightingState =
            getChipDistributionHighlightingState(x, shareHolder, data)

        override fun getDistributionItems(data: Any?, stockId: String) =
            getChipDistributionShareHolderStates(data, listOf(getHighlightShareHolder()))

        override fun setLeftAxis(yAxis: YAxis) {
            yAxis.valueFormatter = PercentageLabelYAxisValueFormatter(yAxis)
            yAxis.setDrawGridLines(true)
        }
    }

    /**
     * This is the only tab with state. isStacked chooses a stacked or a side-by-side chart.
     * Because it is a data class, getDefaultTab() equals the first entry of getAvailableTabs()
     * even though they are separate instances.
     */
    data class ChipDistribution(val isStacked: Boolean) :
        DistributionTab(tabName = "全部", flurryParameterName = "籌碼概況") {

        /**
         * Builds a single chart holding every holder, in getShareHolders order, and uses this
         * tab's isStacked rather than a fixed false.
         */
        override fun getChartSet(stockId: String, timeRange: TimeRange): ChartSet =
            ChartSet(
                stockId = stockId,
                timeRange = timeRange,
                charts = listOf(ChipDistributionChart(getShareHolders().toList(), isStacked))
            )

        /**
         * The array is never empty, so this always returns DirectorAndSupervisor, the first entry.
         * Reordering getShareHolders changes which line is highlighted.
         */
        override fun getHighlightShareHolder(): ShareHolder<*, *>? = getShareHolders().firstOrNull()

        override fun getHighlightingState(x: Float, shareHolder: ShareHolder<*, *>?, data: Any?): HighlightingState =
            getChipDistributionHighlightingState(x, shareHolder, data)

        /**
         * Gives seven holder rows followed by one fixed message row. If the data is not the
         * distribution model, the holder part is empty and the result is only the message row.
         */
        override fun getDistributionItems(data: Any?, stockId: String) =
            mutableListOf<DistributionItem>().apply {
                addAll(getChipDistributionShareHolderStates(data, getShareHolders().toList()))
                // The message row is always last, after the holder rows.
                add(MessageItem("此功能已申請專利，專利案號108216063"))
            }.toList()

        override fun setLeftAxis(yAxis: YAxis) {
            // Uses labels with a gap of 20 and no grid lines. This differs from the single-holder
            // tabs, which use percentage labels with grid lines.
            yAxis.valueFormatter = YAxisValueFormatter(gap = 20f)
            yAxis.setDrawGridLines(false)
        }

        /**
         * Builds a new array on every call. Its order sets the chart series order, the highlighted
         * holder and the order of the rows.
         */
        private fun getShareHolders(): Array<ShareHolder.ChipDistributionShareHolder> = arrayOf(
            ShareHolder.ChipDistributionShareHolder.DirectorAndSupervisor,
            ShareHolder.ChipDistributionShareHolder.Foreign,
            ShareHolder.ChipDistributionShareHolder.Entrust,
            ShareHolder.ChipDistributionShareHolder.Dealer,
            ShareHolder.ChipDistributionShareHolder.MarginTrading,
            ShareHolder.ChipDistributionShareHolder.ShortSelling,
            ShareHolder.ChipDistributionShareHolder.Other
        )
    }

    /**
     * Shares its chart, highlight and axis setup with the other single-holder tabs. Only its rows
     * come from a separate source.
     */
    object DirectorAndSupervisor : DistributionTab(tabName = "董監", flurryParameterName = "董監") {
        override fun getChartSet(stockId: String, timeRange: TimeRange): ChartSet =
            getChipDistributionChartSet(
                stockId,
                timeRange,
                false,
                ShareHolder.ChipDistributionShareHolder.DirectorAndSupervisor
            )

        override fun getHighlightShareHolder(): ShareHolder.ChipDistributionShareHolder =
            ShareHolder.ChipDistributionShareHolder.DirectorAndSupervisor

        override fun getHighlightingState(x: Float, shareHolder: ShareHolder<*, *>?, data: Any?): HighlightingState =
            getChipDistributionHighlightingState(x, shareHolder, data)

        /**
         * Ignores data entirely and returns rows for the whole stock. The narrower return type
         * still satisfies List<DistributionItem>, because the override compiles.
         */
        override fun getDistributionItems(data: Any?, stockId: String): List<DirectorAndSupervisorState> =
            if (stockId.isNotEmpty()) {
                // Resolves the repository from the global Koin context at call time, so Koin must
                // already be started. blockingGet holds the calling thread until the result
                // arrives, and an error from the source is thrown here as an exception.
                KoinContextHandler.get().get<DirectorAndSupervisorDetailRepository>()
                    .getData(stockId, 1)
                    .blockingGet()
                    .map { DirectorAndSupervisorState(it) }
            } else {
                emptyList()
            }

        override fun setLeftAxis(yAxis: YAxis) {
            yAxis.valueFormatter = PercentageLabelYAxisValueFormatter(yAxis)
            yAxis.setDrawGridLines(true)
        }
    }

    /**
     * Holds tab lists and the helpers shared by all tabs. The helpers are stateless and take the
     * holder and data as arguments.
     */
    companion object {
        /**
         * Builds a new list on each call. The stacked overview comes first, followed by the six
         * single-holder tabs, and this order is the order the tabs are offered in.
         */
        fun getAvailableTabs(): List<DistributionTab> =
            listOf(
                ChipDistribution(true),
                DirectorAndSupervisor,
                Foreign,
                Entrust,
                Dealer,
                MarginTrading,
                ShortSelling
            )

        /**
         * Returns a new instance that equals the first entry of getAvailableTabs() by value.
         */
        fun getDefaultTab() = ChipDistribution(true)

        /**
         * The vararg lets single-holder tabs pass one holder, which is turned into the list the
         * single ChipDistributionChart receives.
         */
        fun getChipDistributionChartSet(
            stockId: String,
            timeRange: TimeRange,
            isStacked: Boolean,
            vararg shareHolder: ShareHolder.ChipDistributionShareHolder
        ): ChartSet =
            ChartSet(
                stockId = stockId,
                timeRange = timeRange,
                charts = listOf(ChipDistributionChart(shareHolder.toList(), isStacked))
            )

        /**
         * A safe cast checks whether data is the backend distribution model. On a match, the state
         * carries x, the holder, totalShare, a time converted from the model date, and a
         * DistributionState of the whole record. For null or any other type, only the holder is
         * set.
         */
        fun getChipDistributionHighlightingState(
            x: Float,
            shareHolder: ShareHolder<*, *>?,
            data: Any?
        ): HighlightingState =
            (data as? com.privovio.mobilebackend.mobileService.model.distribution.ChipDistribution)?.let {
                HighlightingState(
                    x.toFloat(),
                    shareHolder,
                    it.totalShare,
                    TimeUtils.getDtnoTime(it.date),
                    DistributionState(it)
                )
            } ?: HighlightingState(highlightShareHolder = shareHolder)

        /**
         * Null or any other data type gives an empty list. Otherwise it gives one
         * ShareHoldingState per holder, in the order of the shareHolders argument, so duplicates
         * in the input produce duplicate rows.
         */
        fun getChipDistributionShareHolderStates(
            data: Any?,
            shareHolders: List<ShareHolder.ChipDistributionShareHolder>
        ): List<ShareHoldingState> =
            (data as? com.privovio.mobilebackend.mobileService.model.distribution.ChipDistribution)?.let { chipDistribution ->
                shareHolders.map { getShareHoldingState(it, chipDistribution) }
            } ?: emptyList()

        /**
         * Picks the share, percentage and monthly-change fields that belong to the holder. The
         * when has no else branch and still compiles, so it covers every holder type. Adding a
         * holder type stops compilation until a branch is added here.
         */
        private fun getShareHoldingState(
            shareHolder: ShareHolder.ChipDistributionShareHolder,
            chipDistribution: com.privovio.mobilebackend.mobileService.model.distribution.ChipDistribution
        ): ShareHoldingState =
            when (shareHolder) {
                // Each branch reads the same three kinds of figures, and only the holder prefix of
                // the model fields changes.
                ShareHolder.ChipDistributionShareHolder.DirectorAndSupervisor ->
                    ShareHoldingState(
                        shareHolder,
                        chipDistribution.directorAndSupervisorShare,
                        chipDistribution.directorAndSupervisorSharePercentage,
                        chipDistribution.directorAndSupervisorShareMonthlyChange
                    )

                ShareHolder.ChipDistributionShareHolder.Foreign ->
                    ShareHoldingState(
                        shareHolder,
                        chipDistribution.foreignShare,
                        chipDistribution.foreignSharePercentage,
                        chipDistribution.foreignShareMonthlyChange
                    )

                ShareHolder.ChipDistributionShareHolder.Entrust ->
                    ShareHoldingState(
                        shareHolder,
                        chipDistribution.entrustShare,
                        chipDistribution.entrustSharePercentage,
                        chipDistribution.entrustShareMonthlyChange
                    )

                ShareHolder.ChipDistributionShareHolder.Dealer ->
                    ShareHoldingState(
                        shareHolder,
                        chipDistribution.dealerShare,
                        chipDistribution.dealerSharePercentage,
                        chipDistribution.dealerShareMonthlyChange
                    )

                ShareHolder.ChipDistributionShareHolder.MarginTrading ->
                    ShareHoldingState(
                        shareHolder,
                        chipDistribution.marginTradingShare,
                        chipDistribution.marginTradingSharePercentage,
                        chipDistribution.marginTradingShareMonthlyChange
                    )

                ShareHolder.ChipDistributionShareHolder.ShortSelling ->
                    ShareHoldingState(
                        shareHolder,
                        chipDistribution.shortSellingShare,
                        chipDistribution.shortSellingSharePercentage,
                        chipDistribution.shortSellingShareMonthlyChange
                    )

                // Other is reachable only through ChipDistribution, because no single-holder tab
                // uses it.
                ShareHolder.ChipDistributionShareHolder.Other ->
                    ShareHoldingState(
                        shareHolder,
                        chipDistribution.otherShare,
                        chipDistribution.otherSharePercentage,
                        chipDistribution.otherShareMonthlyChange
                    )
            }
    }
}
