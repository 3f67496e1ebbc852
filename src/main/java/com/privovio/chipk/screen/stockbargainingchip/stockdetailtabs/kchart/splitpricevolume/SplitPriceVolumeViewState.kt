package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

import android.text.SpannableStringBuilder
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import module.sharedpreferences.ChipKSharedPreferences
import org.koin.java.KoinJavaComponent

/**
 * VIP 籌碼分點K線、價量圖的畫面狀態
 *
 * @property isSplitPriceChart boolean  目前顯示的是否為價量細表圖
 * @property splitKChartData CombinedData  VIP 籌碼分點K線圖資料
 * @property splitPriceChartData BarData    VIP 籌碼分點價量圖資料
 * @property volumeChartData CombinedData   VIP 籌碼分點圖資料
 * @property splitDates List<String> near the Highlighting X value, all splits date
 * @property splitChartPeriodEnum SplitChartPeriodEnum VIP 籌碼分點時間週期
 * @property isSplitLongPressing boolean  目前籌碼 K 線是否顯示選單 highlight
 * @property isSplitHighlighting boolean  目前籌碼 K 線圖是否顯示選單
 * @property isSplitPriceHighlighting boolean  目前籌碼價量細表圖是否顯示選單
 * @property lowestVisibleX Float
 * @property highestVisibleX Float
 * @property isNeedAdjustView boolean    要不要並動 KLineChart
 * @property splitKHighlightingX Float?   K線 highlight x軸
 * @property splitKHighlightingY Float?   K線 highlight y軸
 * @property splitPriceHighlightingX Float?  Volume highlight x軸
 * @property splitPriceHighlightingY Float?  Volume highlight y軸
 * @property splitMainLegend SpannableStringBuilder VIP 籌碼 log 標題
 * @property splitMaskPrice String VIP 籌碼價量細表圖的marker框的收盤價如果是無效值
 * @property splitMaskVolume String VIP 籌碼價量細表圖的marker框的量如果是無效值
 * @property splitKPrice String VIP 籌碼Ｋ線圖的 log 標題的收盤價如果是無效值
 * @property splitPrice String VIP 籌碼價量圖的 log 標題的收盤價如果是無效值
 * @property splitDate String VIP 籌碼分點Ｋ線、價量的 log 標題的日期
 * @property splitSubLegend String VIP 籌碼的 log 標題
 */
data class SplitPriceVolumeViewState(
    /**
     * 使用者目前是否為免費會員
     */
    val isAuthTypeFree: Boolean = true,
    val isSplitPriceChart: Boolean = false,
    val splitKChartData: CombinedData = CombinedData(),
    val splitPriceChartData: BarData = BarData(),
    val volumeChartData: CombinedData = CombinedData(),
    val splitDates: List<String> = listOf(),
    val splitChartPeriodEnum: SplitChartPeriodEnum = SplitChartPeriodEnum
        .getSplitChartByTag(
            KoinJavaComponent
                .get(ChipKSharedPreferences::class.java)
                .splitChartPeriodTag
        ),
    val isSplitLongPressing: Boolean = false,
    val isSplitHighlighting: Boolean = false,
    val isSplitPriceHighlighting: Boolean = false,
    val lowestVisibleX: Float = Float.NaN,
    val highestVisibleX: Float = Float.NaN,
    val isNeedAdjustView: Boolean = false,
    val splitKHighlightingX: Float? = null,
    val splitKHighlightingY: Float? = null,
    val splitPriceHighlightingX: Float? = null,
    val splitPriceHighlightingY: Float? = null,
    val splitMainLegend: SpannableStringBuilder = SpannableStringBuilder(""),
    val splitMaskPrice: String = "",
    val splitMaskVolume: String = "",
    val splitKPrice: String = "",
    val splitPrice: String = "",
    val splitDate: String = "",
    val splitSubLegend: String = "",
    val isTrialCanUse: Boolean = true,
    val mainChartYMax: Float? = null,
    val mainChartYMin: Float? = null,
    val priceAtMaxVolume: Float? = null,
)
