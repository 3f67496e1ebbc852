/*
 * Holds one immutable snapshot of the stock detail screen: the list of stocks, which one is
 * showing, the tab list and selected tab, trial and notification counts, and optional live data.
 * Unless a tab list is passed in, it is read from the saved tab order when the object is built.
 */
package com.privovio.chipk.screen.stockbargainingchip

import com.privovio.chipk.screen.stockbargainingchip.detail.StockDetail
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData

data class SharedViewState(
    /**
     * 代表所有股票相關Info
     * */
    val stockDetails: List<StockDetail>,
    /**
     * 目前所在股票於stockDetails中的index
     * */
    val stockIndex: Int,
    /**
     * 代表目前所有可顯示頁籤
     * */
    val tabs: List<SubPageTab> = SubPageTab.getTabs(),
    /**
     * 目前選中頁籤
     * */
    val currentTab: SubPageTab,
    /**
     * 是否為股價監測新功能
     */
    val isPriceMonitorNewFeature: Boolean,
    /**
     * 剩餘試用次數
     */
    val trialRemainingTimes: Int = 1,
    /**
     * 即時資料
     */
    val stockInstantData: StockInstantData? = null,
    /**
     * 未讀通知數目
     */
    val unreadNotifyCount: Int = 0
) {
    val stockId: String
    val stockName: String

    /**
     * The stock id and name are worked out once per instance, so copy() with a new stockIndex
     * works them out again. getOrNull keeps an index that is out of range, or a list that is
     * empty, from throwing: with three details and stockIndex 3 both fields become empty.
     */
    init {
        stockId = stockDetails.getOrNull(stockIndex)?.stockId.orEmpty()
        stockName = stockDetails.getOrNull(stockIndex)?.stockName.orEmpty()
    }
}
