/*
 * Carries one period's dividend record: cash and share dividend amounts, yield, ex-dividend and
 * payment dates, close price, and recover-day counts next to their averages.
 */
package module.repository.dividend

/**
 * As a data class, equality, hashCode and copy cover all twelve fields; every date is held as a
 * plain string.
 */
data class RepositoryDividendHistory(
        /**
         * 季別
         */
        val quarter: String,
        /**
         * 現金股利
         */
        val cashDividend: Double,
        /**
         * 股票股利
         */
        val shareDividend: Double,
        /**
         * 殖利率
         */
        val dividendYield: Double,
        /**
         * 除息日
         */
        val cashExDividendDate: String,
        val cashPaymentDate: String,
        /**
         * 收盤價格
         */
        val closePrice: Double,
        /**
         * 平均股利殖利率
         */
        val averageDividendYield: Double,
        /**
         * 平均填息天數
         */
        val averageRecoverDividendDate: Double,
        /**
         * 填息天數
         */
        val recoverDividendDate: Int,
        /**
         * 除權日
         */
        val shareExDividendDate: String,
        /**
         * 股票發放日
         */
        val sharePaymentDate: String
)
