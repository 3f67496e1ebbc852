/*
 * Callback through which a child screen asks its host to switch the pick-stock tab and index.
 */
package com.privovio.chipk.screen.mainpage.recommendStock

interface ReplacePickStockFragmentEvent {
    fun changeToRecommendStock(pickStockPageType: PickStockPageType, index: Int)
}
