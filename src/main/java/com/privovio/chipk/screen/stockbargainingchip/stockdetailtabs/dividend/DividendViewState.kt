package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.dividend

import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import module.charts.DataSetLabel
import module.charts.dividend.DividendHistoryLabel
import module.usecase.dividend.DividendHistory

/**
 * 現金股利 view 狀態包裝物件
 *
 * @property longPressing 長按與否
 * @property highlightingState 長按時高亮股利歷史資料
 * @property combinedData 用來畫圖表的複合資料
 * @property gridData 用來畫網格的股利歷史資料
 * @property dataSetLabel 圖表的 DataSet 資訊
 * @property averageDividendYield 平均現金股利殖利率
 * @property averageRecoverDividendDate 平均填息日數
 * @property latestExDividendDate 近期除息日
 * @property latestPaymentDate 近期發放日
 */
data class DividendViewState(
    val longPressing: Boolean = false,
    val highlightingState: HighlightingState = HighlightingState(),
    val combinedData: CombinedData = CombinedData(),
    val gridData: GridData<DividendHistory>? = null,
    val dataSetLabel: DataSetLabel<out DividendHistory, out Entry> = DividendHistoryLabel.StockAndCashDividend,
    val averageDividendYield: Double = Double.NaN,
    val averageRecoverDividendDate: String = "-",
    val latestExDividendDate: String = "-",
    val latestPaymentDate: String = "-"
) {

    /**
     * 長按時高亮資訊
     *
     * @property highlightX 高亮顯示在 X 軸上的位置
     * @property highlightDividendHistory 選擇高亮的 現金股利 歷史
     */
    data class HighlightingState(
        val highlightX: Float = Float.NaN,
        val highlightDividendHistory: DividendHistory? = null
    )
}
