/*
 * Builds the intent that opens the stock bargaining chip screen for a tapped row, passing every
 * unlocked stock in the list so that screen can move between them. init stores the list and the
 * tapped row and must run before getIntent, since the tapped row is lateinit.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import android.content.Context
import android.content.Intent
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab

class MainForcePouredItemClickIntent() {

    private lateinit var mainForcePouredData: MainForcePouredData
    private var mainForcePouredDataList: List<MainForcePouredData> = listOf()

    fun init(
        mainForcePouredDataList: List<MainForcePouredData>,
        mainForcePouredData: MainForcePouredData
    ) {
        this.mainForcePouredDataList = mainForcePouredDataList
        this.mainForcePouredData = mainForcePouredData
    }

    private fun getStockIdIndex(): Int {
        // Looks the row up by name among unlocked names only, so for rows A, locked B and C,
        // tapping C gives 1; a name not among them gives -1.
        return getStockNames().indexOf(mainForcePouredData.stockName)
    }

    private fun getStockIds(): ArrayList<String> {
        val stockIds = arrayListOf<String>()
        // Locked rows are skipped here and in getStockNames by the same test, which keeps ids and
        // names aligned index by index.
        mainForcePouredDataList.forEach {
            if (!it.isLocked) {
                stockIds.add(it.stockId)
            }
        }
        return stockIds
    }

    private fun getStockNames(): ArrayList<String> {
        val stockNames = arrayListOf<String>()
        mainForcePouredDataList.forEach {
            if (!it.isLocked) {
                stockNames.add(it.stockName)
            }
        }
        return stockNames
    }

    private fun getSubPage(): SubPageTab {
        return SubPageTab.Realtime
    }

    fun getIntent(context: Context): Intent {
        // Ids, names, index and tab are computed fresh from the stored list on each call.
        return StockBargainingChipActivity.createCheckTrialLimitIntent(context, getStockIds(), getStockNames(), getStockIdIndex(), getSubPage())
    }
}
