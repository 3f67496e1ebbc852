/*
 * Builds the Intent that opens the stock chip screen when a main force hidden row is tapped. init
 * must run first to store the whole list and the tapped row. getIntent then passes the ids and
 * names of the unlocked rows, the tapped row's position among them, and the realtime sub page tab.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import android.content.Context
import android.content.Intent

import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab

/**
 * Description:
 *主力隱藏
 */
class MainForceHiddenItemClickIntent {

    private lateinit var mainForceHiddenData: MainForceHiddenData

    private var mainForceHiddenDataList: List<MainForceHiddenData> = emptyList()

    fun init(mainForceHiddenDataList: List<MainForceHiddenData>, mainForceHiddenData: MainForceHiddenData) {
        this.mainForceHiddenDataList = mainForceHiddenDataList

        this.mainForceHiddenData = mainForceHiddenData
    }

    /**
     * Finds the tapped row by name among the unlocked rows, so the index lines up with
     * getStockIds. For example, rows A, B (locked) and C with C tapped give ids [A, C] and index
     * 1. A locked or absent row gives -1, a repeated name gives its first match, and a call before
     * init throws.
     */
    private fun getStockIdIndex():Int {
        val stockName = getStockNames()
        return stockName.indexOf(mainForceHiddenData.stockName)
    }

    private fun getStockIds():ArrayList<String> {
        val list = arrayListOf<String>()
        mainForceHiddenDataList.forEach {
            if (!it.isLocked) {
                list.add(it.stockId)
            }
        }
        return list
    }

    private fun getStockNames():ArrayList<String> {
        val list = arrayListOf<String>()
        mainForceHiddenDataList.forEach {
            if (!it.isLocked) {
                list.add(it.stockName)
            }
        }
        return list
    }

    private fun getSubPage(): SubPageTab {
        return SubPageTab.Realtime
    }

    fun getIntent(context: Context):Intent {
        return StockBargainingChipActivity.createCheckTrialLimitIntent(
            context,
            getStockIds(),
            getStockNames(),
            getStockIdIndex(),
            getSubPage()
        )
    }

}
