/*
 * Markets that can be selected, with the ids passed to the use case.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.compositechange

enum class Market(val marketId: String) {
    TaiwanStockExchangeIndustries("TWD00"),
    TaipeiExchangeIndustries("TWD10"),
    Unknown("")
}
