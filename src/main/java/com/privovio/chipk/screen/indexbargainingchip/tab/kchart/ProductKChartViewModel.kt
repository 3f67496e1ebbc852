/*
 * Holds the state for one product's daily candlestick chart and its bar sub-chart, and publishes
 * it as ProductKChartViewState through LiveData. Callers set the product with setProductInfo and
 * assign productKDataUseCase before getProductKData loads the history into the mutable
 * productKData list and builds the candle, moving-average and bar data. Live quotes then go
 * through setInstantKData, which replaces or appends the last day and then re-runs
 * setHighlightingXY. setHighlightingXY turns the highlighted x position into legend, date and
 * price text by reading the chart data back through the two chartLabels, so those datasets and
 * productKData must keep the same indices.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.kchart

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.extension.toyyyyMMdd
import com.privovio.chipk.screen.indexbargainingchip.ProductInstantData
import com.privovio.chipk.screen.indexbargainingchip.getProductVolumeUnit
import com.privovio.chipk.screen.indexbargainingchip.tab.kchart.datamodels.ProductInfo
import com.privovio.chipk.screen.indexbargainingchip.tab.kchart.datamodels.ProductKDatum
import com.privovio.chipk.screen.mainpage.index.IndexUtils
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import io.reactivex.rxkotlin.subscribeBy
import java.text.DecimalFormat
import module.StockUtils
import module.WorkingState
import module.charts.defaultDecreasingColor
import module.charts.defaultIncreasingColor
import module.charts.getEntryByIndex
import module.charts.setChartCombinedData
import module.charts.structures.ChartViewModel
import module.charts.toBarDataWithRelativeColor
import module.charts.toCandleData
import module.charts.toMaLineDataSets
import module.charts.uidatamodel.KMaLineUiDatum
import module.usecase.productk.ProductKDataUseCase

class ProductKChartViewModel : ChartViewModel() {
    companion object {
        /**
         * Index 0 names the candle dataset and index 1 names the bar dataset; every
         * getDataSetByLabel lookup uses these same strings, so changing one side breaks the legend
         * and highlight lookups.
         */
        val chartLabels: List<String> = listOf("ProductKMainCandleChart", "ProductKSubBarChart")
    }

    /**
     * Must be assigned before getProductKData runs, otherwise the lateinit access throws.
     */
    lateinit var productKDataUseCase: ProductKDataUseCase
    /**
     * Starts with a default state so the non-null assertion in currentState holds from
     * construction on.
     */
    private val _state: MutableLiveData<ProductKChartViewState> = MutableLiveData(
        ProductKChartViewState()
    )
    /**
     * Holds empty strings until setProductInfo is called; its productId drives the request, the
     * choice of bar field and the trade unit.
     */
    var productInfo: ProductInfo = ProductInfo()
        private set
    private val currentState: ProductKChartViewState
        get() = _state.value!!

    /**
     * Daily bars in chart order; index i here matches x index i in the candle and bar datasets,
     * which is how a highlight maps back to dates and price changes.
     */
    private var productKData: MutableList<ProductKDatum> = mutableListOf()
    private var instantKData: ProductKDatum = ProductKDatum()

    val state: LiveData<ProductKChartViewState> = _state

    /**
     * A null id or name becomes an empty string, and the product type is derived from the id.
     */
    fun setProductInfo(stockId: String?, stockName: String?) {
        productInfo = ProductInfo(
            productId = stockId.orEmpty(),
            productName = stockName.orEmpty(),
            productType = IndexUtils.getProductType(stockId).orEmpty()
        )
    }

    /**
     * Requests the history for productInfo.productId with 120 as the second argument; the state
     * becomes Loading on subscribe, then becomes Error with the throwable or Finished with fresh
     * chart data.
     */
    fun getProductKData() =
        rxLaunch {
            // Inside onSuccess, productKData is replaced before the state copy is built, because
            // the subChartData getter reads that list.
            productKDataUseCase.invoke(productInfo.productId, 120)
                .doOnSubscribe { _state.value = currentState.copy(WorkingState.Loading) }
                .subscribeBy(
                    onError = {
                        Log.d("Ind_", it.javaClass.simpleName + " / " + it.message)
                        _state.value =
                            currentState.copy(workingState = WorkingState.Error("Get ProductKData Err.", it))
                    },
                    onSuccess = {
                        productKData = it.map { puc ->
                            ProductKDatum(
                                date = puc.date,
                                openPrice = puc.openPrice,
                                highestPrice = puc.highestPrice,
                                lowestPrice = puc.lowestPrice,
                                closingPrice = puc.closingPrice,
                                totalVolume = puc.totalVolume,
                                totalPrice = puc.totalPrice,
                                priceChange = puc.priceChange,
                                quoteChange = puc.quoteChange
                            )
                        }.toMutableList()

                        _state.value = currentState.copy(
                            workingState = WorkingState.Finished,
                            mainChartData = CombinedData().setChartCombinedData(
                                candleData = productKData.toCandleData(label = chartLabels[0]),
                                lineData = LineData(productKData.map { p -> p.closingPrice }.toMaLineDataSets()),
                            ),
                            subChartData = subChartData,
                            totalDates = productKData.map { p -> p.date }
                        )
                    }
                )
        }

    /**
     * Recomputed from productKData on every read; type-zero products chart totalPrice and all
     * others chart totalVolume, with bar colors taken from each day's priceChange.
     */
    val subChartData: CombinedData
        get() {
            return if (IndexUtils.isProductTypeZero(productInfo.productId)) {
                CombinedData().setChartCombinedData(
                    barData = productKData.map { p -> p.totalPrice }
                        .toBarDataWithRelativeColor(
                            label = chartLabels[1],
                            colorPreference = productKData.map { p -> p.priceChange.toDouble() }
                        )
                )
            } else {
                CombinedData().setChartCombinedData(
                    barData = productKData.map { p -> p.totalVolume }
                        .toBarDataWithRelativeColor(
                            label = chartLabels[1],
                            colorPreference = productKData.map { p -> p.priceChange.toDouble() }
                        )
                )
            }
        }

    // 最新報價資訊更新
    fun setInstantKData(instantData: ProductInstantData) {
        // The tick time is in seconds, so it is scaled to milliseconds and formatted as a yyyyMMdd
        // string that can be compared with the stored dates.
        val instantDate = instantData.tickTimeInSeconds.times(1000).toyyyyMMdd()
        // Kept as a lambda so the bar is built only when the state check passes; NaN prices become
        // 0f, a zero tick time gives an empty date, and volume and totalPrice are converted as
        // they are.
        val tempCandleData = {
            ProductKDatum(
                if (instantData.tickTimeInSeconds == 0L) "" else instantDate,
                if (instantData.openPrice.isNaN()) 0f else instantData.openPrice.toFloat(),
                if (instantData.highestPrice.isNaN()) 0f else instantData.highestPrice.toFloat(),
                if (instantData.lowestPrice.isNaN()) 0f else instantData.lowestPrice.toFloat(),
                if (instantData.nowPrice.isNaN()) 0f else instantData.nowPrice.toFloat(),
                instantData.totalVolume.toFloat(),
                instantData.totalPrice.toFloat(),
                if (instantData.priceChanged.isNaN()) 0f else instantData.priceChanged.toFloat(),
                if (instantData.priceChangedPercentage.isNaN()) 0f else instantData.priceChangedPercentage.toFloat()
            )
        }

        // Quotes are ignored while loading, after an error, or before any history exists, since
        // there is then no last bar to merge with.
        if (currentState.workingState == WorkingState.Finished && productKData.isNotEmpty()) {
            instantKData = tempCandleData()

            // yyyyMMdd strings have a fixed width, so string order equals date order: equal means
            // the quote belongs to the last bar, less means a new day has started, and greater
            // means the quote is older and is dropped by the return.
            val dateComparison = productKData.last().date.compareTo(instantDate)
            when {
                dateComparison == 0 -> {
                    // 更新最後一筆kData
                    productKData.run {
                        // Replacing the last element keeps the list size, so existing x indices
                        // stay valid.
                        remove(last())
                        add(instantKData)
                    }
                }
                dateComparison < 0 -> {
                    // 添加新的一筆kData
                    productKData.add(instantKData)
                }
                else -> return
            }

            // Only the candle part of mainChartData is rebuilt here; the sub chart is rebuilt in
            // full through the subChartData getter.
            _state.value =
                currentState.copy(
                    mainChartData = currentState.mainChartData.setChartCombinedData(
                        candleData = productKData.toCandleData(label = chartLabels[0])
                    ),
                    subChartData = subChartData
                )
            // Re-applies the current highlight so the legends show the updated bar; if nothing was
            // highlighted, x is null and the highlight moves to the last bar, which after an
            // append is the new day.
            setHighlightingXY(
                x = chartState.value?.highlightingX,
                y = chartState.value?.highlightingY
            )
        }
    }

    override fun setHighlightingXY(x: Float?, y: Float?) {
        val highlightingX = x
        val highlightingY = y
        val lastIndex = productKData.lastIndex
        // With no x the highlight goes to the last bar and uses the y of the last candle entry; an
        // explicit x and y are passed on unchanged.
        if (highlightingX == null) {
            super.setHighlightingXY(
                x = lastIndex.toFloat(),
                y = currentState.mainChartData.candleData
                    ?.getDataSetByLabel(chartLabels[0], false)
                    ?.getEntryForIndex(lastIndex)
                    ?.y
            )
        } else {
            super.setHighlightingXY(highlightingX, highlightingY)
        }
        // Relies on super.setHighlightingXY having stored a non-null highlightingX in chartState;
        // the index is capped at the last bar so that a stale x still maps to an existing bar.
        val index = chartState.value!!.highlightingX!!.toInt().coerceAtMost(lastIndex)
        // With an empty list lastIndex is -1, getOrNull yields null and the eight-dash placeholder
        // is used, which splits into "----/--/--" below; any real date needs at least eight
        // characters for those substrings.
        val date = productKData.getOrNull(index)?.date ?: "--------"
        val tradeUnit = getTradeUnit(productInfo.productId)

        // The sub legend reads the bar value back from the chart data rather than from
        // productKData, so it shows whichever field subChartData chose.
        _state.value = currentState.copy(
            mainLegend = getMainLegend(),
            subLegend = getFormattedVolumeText(
                number = currentState.subChartData.barData
                    ?.getDataSetByLabel(chartLabels[1], false)
                    ?.getEntryForIndex(index)?.y ?: 0f,
                maxLength = 4,
                tradeUnit
            ),
            totalDates = productKData.map { it.date },
            highlightingDate = "${date.substring(0, 4)}/${date.substring(4, 6)}/${
                date.substring(
                    6,
                    8
                )
            }",
            highlightingPrice = currentState.mainChartData.candleData
                ?.getDataSetByLabel(chartLabels[0], false)
                ?.getEntryForIndex(index)
                ?.close
        )
    }

    // 取得交易單位
    private fun getTradeUnit(productId: String): String {
        return getProductVolumeUnit(productId)
    }

    // 依指數換算萬、億、兆單位，數值最多 maxLength 碼
    private fun getFormattedVolumeText(number: Float, maxLength: Int, tradeUnit: String): String {
        // Indexed by exponent / 4: 0 gives no word, 1 gives 萬, 2 gives 億 and 3 gives 兆; exponents
        // of 16 or more fall outside the list, and getOrElse then gives an empty word.
        val typeText = listOf(
            "",
            "萬",
            "億",
            "兆"
        )
        val formattedNumber =
            (DecimalFormat("####E00").format(number)) //轉出科學記號
                // A value below one has a negative exponent, so it is written as a plain decimal
                // with exponent 00 instead.
                .let { if (it.contains("E-")) DecimalFormat("0.###").format(number) + "E00" else it }
        // DecimalFormat "####E00" keeps the exponent a multiple of 4 with at least two digits, so
        // the last two characters are the exponent digits; for example 123456 formats as
        // "12.3456E04" and gives exponent 4.
        val typeIndex = "${Character.getNumericValue(formattedNumber[formattedNumber.length - 2])}${
            Character.getNumericValue(formattedNumber.last())
        }".toInt() // 取得指數
        // Drops the E and the two exponent digits, leaving the mantissa, for example "12.3456".
        var value = formattedNumber.substring(0, formattedNumber.length - 3)//取值
        // Cuts characters from the end until the text fits maxLength and has no trailing decimal
        // point: "12.3456" becomes "12.3", while "1234.5678" from 12345678 passes through "1234."
        // and ends as "1234".
        while (value.length > maxLength || "[0-9]+\\.".toRegex().matches(value)) {
            value = value.substring(0, value.length - 1)
        }

        // For 123456 this gives "(萬" plus the unit, followed by ") 12.3".
        return "(${typeText.getOrElse(typeIndex / 4) { "" }}${tradeUnit})".plus(" $value")
    }

    /**
     * Builds a two-row legend: open, high, low, close and the day's change on the first row, then
     * one colored value for each default moving-average line on the second.
     */
    private fun getMainLegend(): SpannableStringBuilder{
        val index = chartState.value!!.highlightingX!!.toInt().coerceAtMost(productKData.lastIndex)
        // At the first bar preIndex is -1, so no previous average is found and no arrow is shown.
        val preIndex = index - 1
        return currentState.mainChartData.candleData
            ?.getDataSetByLabel(chartLabels[0], false)
            ?.let {
                // A missing candle at the index yields an empty legend instead of partial text.
                val entry =
                    it.getEntryForIndex(index)
                        ?: return@let SpannableStringBuilder()
                SpannableStringBuilder().apply {
                    append("開").append(StockUtils.formatPrice(entry.open)).append(" ")
                        .append("高").append(StockUtils.formatPrice(entry.high)).append(" ")
                        .append("低").append(StockUtils.formatPrice(entry.low)).append(" ")
                        .append("收").append(StockUtils.formatPrice(entry.close)).append(" ")
                }.run {
                    // The change values come from productKData and not from the chart, so the list
                    // and the candle dataset must share indices.
                    val priceChange = productKData[index].priceChange
                    val quoteChange = productKData[index].quoteChange
                    // A zero change counts as a rise and gets the up arrow and the increasing
                    // color.
                    val arrowStr = if (priceChange >= 0) "▲" else "▼"
                    val arrowColor =
                        if (priceChange >= 0) defaultIncreasingColor else defaultDecreasingColor
                    var changeContent = "%.2f".format(priceChange)
                    val changeStr = "$arrowStr$changeContent (${
                        StockUtils.formatPrice(
                            quoteChange
                        )
                    }%)"
                    // legendContent mirrors the builder text after the change is appended, so the
                    // span runs from the old length to the new length and covers exactly the
                    // change segment.
                    val legendContent = "$this$changeStr"
                    this.append(changeStr).setSpan(
                        ForegroundColorSpan(arrowColor),
                        legendContent.length - changeStr.length,
                        legendContent.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // 換行
                    this.append("\n")
                    // From here on, changeContent no longer holds the change amount; it is a
                    // running copy of the builder's text, used only to compute span offsets for
                    // each appended average.
                    changeContent = "$legendContent\n"

                    // Reset for every line so one average's arrow never carries over to a line
                    // that has no previous entry.
                    var movePreposition = ""
                    // Each line's dataset is looked up by labelPrefix followed by value, while the
                    // shown text puts value before labelPrefix; a line whose dataset or entry is
                    // missing adds nothing.
                    KMaLineUiDatum.defaultKMaLineUiData.forEach { kmaLine ->
                        movePreposition = ""
                        (currentState.mainChartData.lineData?.getDataSetByLabel(
                            kmaLine.labelPrefix + kmaLine.value,
                            false
                        ) as? IBarLineScatterCandleBubbleDataSet<*>)?.let { iBarLineScatterCandleBubbleDataSet ->
                            iBarLineScatterCandleBubbleDataSet.getEntryByIndex(index)?.let { e ->
                                val eY = e.y
                                var content =
                                    "${kmaLine.value}${kmaLine.labelPrefix}${
                                        StockUtils.formatPrice(
                                            eY
                                        )
                                    } "
                                var secondRowContent = ""
                                iBarLineScatterCandleBubbleDataSet.getEntryByIndex(preIndex)
                                    ?.let { preE ->
                                        val preY = preE.y
                                        // Compares this bar's average with the previous bar's, and
                                        // an equal value counts as up.
                                        val symbol =
                                            if (eY >= preY) "↑" else "↓"
                                        movePreposition = symbol
                                    }
                                content = "$content$movePreposition"
                                secondRowContent = "$secondRowContent$content"
                                this.append(content)
                                // Extending the mirror before setSpan makes its length equal to
                                // the builder's new end, so the span covers just this line's text.
                                changeContent = "$changeContent${secondRowContent}"
                                // 上色
                                this.setSpan(
                                    ForegroundColorSpan(kmaLine.color),
                                    changeContent.length - secondRowContent.length,
                                    changeContent.length,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }
                        }
                    }
                    // When the candle dataset is absent, the fallback below gives an empty legend.
                    this
                }
            } ?: SpannableStringBuilder("")
    }
}
