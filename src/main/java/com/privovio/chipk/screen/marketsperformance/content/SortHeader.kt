/*
 * Turns a tapped column header into the next sort strategy. Tapping the header that owns the
 * current strategy toggles its direction through next. Tapping the other header starts at that
 * header's initial strategy, which is descending for both.
 */
package com.privovio.chipk.screen.marketsperformance.content

/**
 * 用來表示點選的是哪個 Header
 */
enum class SortHeader {

    Price {
        override val initialStrategy: SortStrategy = SortStrategy.Price.Descend

        override fun isSameType(sortStrategy: SortStrategy) = sortStrategy is SortStrategy.Price
    },

    QuoteChange {
        override val initialStrategy: SortStrategy = SortStrategy.QuoteChange.Descend

        override fun isSameType(sortStrategy: SortStrategy) =
            sortStrategy is SortStrategy.QuoteChange
    };

    /**
     * 取得下一個排序狀態
     * @param sortStrategy 目前被選定的排序狀態
     * @return
     * 若 [sortStrategy] 也屬於被點選的 Header -> 取得目前排序狀態的下一個
     * 否則 -> 取得被點選的 Header 的初始排序狀態
     */
    fun getNextStrategy(sortStrategy: SortStrategy): SortStrategy {
        // For example, from Price.Descend a Price tap gives Price.Ascend, while a QuoteChange tap
        // gives QuoteChange.Descend.
        return if (isSameType(sortStrategy)) {
            sortStrategy.next
        } else {
            initialStrategy
        }
    }

    abstract fun isSameType(sortStrategy: SortStrategy): Boolean

    abstract val initialStrategy: SortStrategy

}
