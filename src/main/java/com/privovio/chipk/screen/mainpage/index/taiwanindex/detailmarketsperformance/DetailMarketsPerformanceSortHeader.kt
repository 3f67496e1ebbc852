/*
 * Maps each sortable column header to a family of sort strategies and decides which strategy a tap
 * on that header produces. getNextStrategy asks isSameType whether the current strategy already
 * belongs to this header. If it does, the tap advances to that strategy's next. If not, it starts
 * from the header's initial strategy.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

enum class DetailMarketsPerformanceSortHeader {
    PRICE {
        override fun isSameType(sortStrategy: DetailMarketsPerformanceSortStrategy): Boolean {
            return sortStrategy is DetailMarketsPerformanceSortStrategy.Price
        }

        override fun getInitialStrategy(): DetailMarketsPerformanceSortStrategy {
            return DetailMarketsPerformanceSortStrategy.Price.Descend
        }
    },
    QUOTE_CHANGED {
        override fun isSameType(sortStrategy: DetailMarketsPerformanceSortStrategy): Boolean {
            return sortStrategy is DetailMarketsPerformanceSortStrategy.QuoteChanged
        }

        override fun getInitialStrategy(): DetailMarketsPerformanceSortStrategy {
            return DetailMarketsPerformanceSortStrategy.QuoteChanged.Descend
        }
    };

    abstract fun isSameType(sortStrategy: DetailMarketsPerformanceSortStrategy): Boolean

    abstract fun getInitialStrategy(): DetailMarketsPerformanceSortStrategy

    /**
     * For example, PRICE given QuoteChanged.Ascend returns Price.Descend, while PRICE given
     * Price.Descend returns Price.Ascend.
     */
    fun getNextStrategy(sortStrategy: DetailMarketsPerformanceSortStrategy): DetailMarketsPerformanceSortStrategy {
        return when (isSameType(sortStrategy)) {
            true -> sortStrategy.next
            false -> getInitialStrategy()
        }
    }
}
