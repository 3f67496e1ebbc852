/*
 * Enumerates market areas, each carrying a fixed integer id.
 */
package com.privovio.mobilebackend.mobileService.model

/**
 * 市場
 * @param id 編號
 * */
enum class Area(val id: Int) {
    /**
     * Ids run from 1 to 15 in declaration order with no gaps, so each id equals the ordinal plus
     * one.
     */
    GlobalFutures(1),
    AsiaIndex(2),
    EuropeIndex(3),
    TaiwanIndex(4),
    USATechnology(5),
    USANonTechnology(6),
    TaiwanADR(7),
    ForeignExchange(8),
    TaiwanStockExchangeIndustries(9),
    TaipeiExchangeIndustries(10),
    TaiwanStockExchange(11),
    TaipeiExchange(12),
    TaiwanListedIndexCompilationStocks(13),
    TaiwanOTCIndexCompilationStocks(14),
    TaiwanConceptStocks(15);
}
