/*
 * Picks the next sort strategy when the user chooses a column, with one opinion object per column
 * (5-day or 20-day profit and loss). getNextStrategy asks isSameType whether the current strategy
 * already sorts that column. If it does, the strategy's own getNextStrategy flips the direction.
 * Otherwise the column starts at getInitialStrategy, which for both columns is Descend.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker

/**
 * 設定[ImportantBrokerPickStockSortStrategy]意見
 */
sealed class ImportantBrokerPickStockSortOpinion {

    object ProfitAndLoss5Day : ImportantBrokerPickStockSortOpinion() {

        override fun isSameType(sortStrategy: ImportantBrokerPickStockSortStrategy): Boolean {
            return sortStrategy is ImportantBrokerPickStockSortStrategy.ProfitAndLoss5Day
        }

        override fun getInitialStrategy(): ImportantBrokerPickStockSortStrategy.ProfitAndLoss5Day.Descend {
            return ImportantBrokerPickStockSortStrategy.ProfitAndLoss5Day.Descend
        }
    }

    object ProfitAndLoss20Day : ImportantBrokerPickStockSortOpinion() {

        override fun isSameType(sortStrategy: ImportantBrokerPickStockSortStrategy): Boolean {
            return sortStrategy is ImportantBrokerPickStockSortStrategy.ProfitAndLoss20Day
        }

        override fun getInitialStrategy(): ImportantBrokerPickStockSortStrategy.ProfitAndLoss20Day.Descend {
            return ImportantBrokerPickStockSortStrategy.ProfitAndLoss20Day.Descend
        }
    }

    /**
     * 是否為相同類型排序方式
     */
    abstract fun isSameType(sortStrategy: ImportantBrokerPickStockSortStrategy): Boolean

    /**
     * 取得初始排序方式
     */
    abstract fun getInitialStrategy(): ImportantBrokerPickStockSortStrategy

    /**
     * 取得下一個排序方式
     */
    fun getNextStrategy(sortStrategy: ImportantBrokerPickStockSortStrategy): ImportantBrokerPickStockSortStrategy {
        // Example: from ProfitAndLoss5Day.Descend, the opinion ProfitAndLoss20Day gives
        // ProfitAndLoss20Day.Descend, while ProfitAndLoss5Day gives ProfitAndLoss5Day.Ascend.
        return if (isSameType(sortStrategy)) {
            sortStrategy.getNextStrategy()
        } else {
            getInitialStrategy()
        }
    }
}
