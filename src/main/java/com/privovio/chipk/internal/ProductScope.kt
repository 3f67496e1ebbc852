/*
 * Lists the product groupings that the service reports. The companion decodes the service's
 * integer codes into these entries, and the extension functions below sort the exchange industry
 * groupings from the index-compilation and concept-stock groupings. Unknown takes every unmapped
 * code, so decoding always yields a non-null value.
 */
package com.privovio.chipk.internal

/**
 * 股票範疇
 */
enum class ProductScope {
    /**
     * 未知
     */
    Unknown,
    /**
     * 國際期貨指數
     *
     */
    GlobalFutures,
    /**
     * 亞洲指數
     *
     */
    AsiaIndex,
    /**
     * 歐洲指數
     *
     */
    EuropeIndex,
    /**
     * 台股指數
     *
     */
    TaiwanIndex,
    /**
     * 美股科技
     */
    USATechnology,
    /**
     * 美股非科技
     */
    USANonTechnology,
    /**
     * 台股ADR
     */
    TaiwanADR,
    /**
     * 匯率
     */
    ForeignExchange,
    /**
     * 上市產業
     */
    TaiwanStockExchangeIndustries,
    /**
     * 上櫃產業
     */
    TaipeiExchangeIndustries,
    /**
     * 上市股票
     */
    TaiwanStockExchange,
    /**
     * 上櫃股票
     */
    TaipeiExchange,
    /**
     * 上市指數編製股
     */
    TaiwanListedIndexCompilationStocks,
    /**
     * 上櫃指數編製股
     */
    TaiwanOTCIndexCompilationStocks,

    /**
     * 台股概念股
     */
    TaiwanConceptStocks;

    companion object {
        /**
         * Codes 1 through 15 match the declaration order after Unknown; for example, 9 gives
         * TaiwanStockExchangeIndustries. Codes 0, 16 and negative values give Unknown. The mapping
         * is written out explicitly, so reordering the entries does not change it.
         */
        fun fromServiceInt(value: Int): ProductScope = when (value) {
            1 -> GlobalFutures
            2 -> AsiaIndex
            3 -> EuropeIndex
            4 -> TaiwanIndex
            5 -> USATechnology
            6 -> USANonTechnology
            7 -> TaiwanADR
            8 -> ForeignExchange
            9 -> TaiwanStockExchangeIndustries
            10 -> TaipeiExchangeIndustries
            11 -> TaiwanStockExchange
            12 -> TaipeiExchange
            13 -> TaiwanListedIndexCompilationStocks
            14 -> TaiwanOTCIndexCompilationStocks
            15 -> TaiwanConceptStocks
            else -> Unknown
        }
    }
}

/**
 * True only for the two exchange industry groupings (service codes 9 and 10). The
 * index-compilation and concept groupings are handled by isDetailMarketTrending instead.
 */
fun ProductScope.isMarketTrending(): Boolean =
    this == ProductScope.TaiwanStockExchangeIndustries || this == ProductScope.TaipeiExchangeIndustries

/**
 * 是否為概念股 or 指數編製股
 */
fun ProductScope.isDetailMarketTrending(): Boolean =
    this == ProductScope.TaiwanListedIndexCompilationStocks
            || this == ProductScope.TaiwanOTCIndexCompilationStocks
            || this == ProductScope.TaiwanConceptStocks
