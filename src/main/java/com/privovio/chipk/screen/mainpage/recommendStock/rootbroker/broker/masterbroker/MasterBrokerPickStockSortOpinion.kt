/*
 * Turns the user's choice of sort column into the next sort strategy. getNextStrategy uses
 * isSameType to see whether the current strategy already sorts by this opinion's field. If it
 * does, the direction flips through the strategy's own getNextStrategy. If it does not, sorting
 * starts over at the opinion's initial Descend strategy.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker

/**
 * 主力分點主推股排序觀點
 */
sealed class MasterBrokerPickStockSortOpinion {

    /**
     * 依據平均報酬率排序
     */
    object AvgProfitRate : MasterBrokerPickStockSortOpinion() {
        override fun isSameType(sortStrategy: MasterBrokerPickStockSortStrategy): Boolean {
            return sortStrategy is MasterBrokerPickStockSortStrategy.AvgProfitRate
        }

        override fun getInitialStrategy(): MasterBrokerPickStockSortStrategy.AvgProfitRate.Descend {
            return MasterBrokerPickStockSortStrategy.AvgProfitRate.Descend
        }
    }

    /**
     * 依據勝率排序
     */
    object WinRate : MasterBrokerPickStockSortOpinion() {
        override fun isSameType(sortStrategy: MasterBrokerPickStockSortStrategy): Boolean {
            return sortStrategy is MasterBrokerPickStockSortStrategy.WinRate
        }

        override fun getInitialStrategy(): MasterBrokerPickStockSortStrategy.WinRate.Descend {
            return MasterBrokerPickStockSortStrategy.WinRate.Descend
        }
    }

    /**
     * 依據排序觀點取得初始排序策略
     */
    abstract fun getInitialStrategy(): MasterBrokerPickStockSortStrategy

    /**
     * 是否是同類型排序
     */
    abstract fun isSameType(sortStrategy: MasterBrokerPickStockSortStrategy): Boolean

    /**
     * 依據原排序策略取得下一項排序策略
     */
    fun getNextStrategy(sortStrategy: MasterBrokerPickStockSortStrategy): MasterBrokerPickStockSortStrategy {
        // For example, when the current strategy is WinRate.Descend, tapping AvgProfitRate gives
        // AvgProfitRate.Descend, and tapping WinRate again gives WinRate.Ascend.
        return if (isSameType(sortStrategy)) sortStrategy.getNextStrategy() else getInitialStrategy()
    }
}
