/*
 * Defines the closed set of sub-chart kinds a K-line view can show, each a singleton that carries
 * a lookup tag, a display name and a data count. The grouped kinds (volume, KD, MACD, RSI and
 * bias) fix the display name in their group class and let each member supply its own tag and
 * count. Normal and Bias members also carry a use-case period type, so callers can pick the
 * matching data source from the object alone. getByTag turns a stored tag string back into its
 * object and falls back to Unknown when nothing matches.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import module.usecase.kchart.maink.UseCaseKDataType
import module.usecase.kchart.subchart.kd.UseCaseKdType
import module.usecase.kchart.subchart.macd.UseCaseMacdType
import module.usecase.kchart.subchart.rsi.UseCaseRsiType

/**
 * Subclasses override tag and dataCount and forward the same values to this constructor, so
 * reading either one through a SubChartType reference gives the leaf object's value.
 */
sealed class SubChartType(
    open val tag: String,
    open val chartName: String,
    open val dataCount: Int
) {
    /**
     * 防止空值用
     */
    object Unknown : SubChartType(
        tag = "",
        chartName = "",
        dataCount = 0
    )

    /*-----------------------------成交量-----------------------------*/
    sealed class Volume(
        override val tag: String,
        override val dataCount: Int
    ) : SubChartType(
        tag = tag,
        chartName = "成交量",
        dataCount = dataCount
    ) {
        /**
         * Pairs each volume period with its UseCaseKDataType; volume has day, week, month and
         * original-day members but no original week or month.
         */
        sealed class Normal(
            override val tag: String,
            override val dataCount: Int,
            val kDataType: UseCaseKDataType
        ) : Volume(tag = tag, dataCount = dataCount) {
            /**
             * Across the groups, day-based kinds use 720 for dataCount and week or month kinds use
             * 120.
             */
            object Day : Normal("dayVolume", 720, UseCaseKDataType.DAY)
            object Week : Normal("weekVolume", 120, UseCaseKDataType.WEEK)
            object Month : Normal("monthVolume", 120, UseCaseKDataType.MONTH)
            object OriginalDay : Normal("originalDayVolume", 720, UseCaseKDataType.ORIGINAL_DAY)
        }

        /**
         * Minute-K kinds in every group carry no period type and use 300 for dataCount.
         */
        object MinuteK : Volume("minuteKVolume", 300)
    }

    // region 線圖可以使用的圖表類型
    object MajorVolume : SubChartType("majorVolume", "主力買賣超", 720)
    object RetailVolume : SubChartType("retailVolume", "散戶買賣超", 720)
    object VolumeDiff : SubChartType("volumeDiff", "買賣家數差", 720)
    object RichManVolume : SubChartType("richManVolume", "中實戶買賣超", 720)
    object ForeignInvestorsVolume : SubChartType("foreignInvestorsVolume", "外資", 720)
    object InvestmentTrustVolume : SubChartType("investmentTrustVolume", "投信", 720)
    object BrokerVolume : SubChartType("brokerVolume", "自營商", 720)
    object BrokerHedgingVolume : SubChartType("brokerHedgingVolume", "自營商(避險)", 720)
    object BrokerSelfOwnVolume : SubChartType("brokerSelfOwnVolume", "自營商(自有)", 720)
    object InstitutionalInvestorsVolume : SubChartType("institutionalInvestorsVolume", "三大法人", 720)
    object Financing: SubChartType("financing", "融資", 720)
    /**
     * The tag here is shortSaleDifference, which does not follow the object name; getByTag matches
     * on this string, so stored values must use it.
     */
    object ShortSale: SubChartType("shortSaleDifference", "融券", 720)
    object DayTradeVolume : SubChartType("dayTradeVolume", "當沖", 720)
    object SecurityLendingSoldBalance : SubChartType("securityLendingSoldBalance", "借券賣出餘額", 720)
    object EmployeeHoldingRate : SubChartType("employeeHoldingRate", "內部人持股比率", 720)
    object MajorHoldingRate : SubChartType("majorHoldingRate", "大戶持股比率", 720)
    object RetailHoldingRate : SubChartType("retailHoldingRate", "散戶持股比率", 720)
    object MysteryBroker : SubChartType("mysteryBroker", "秘密券商", 720)
    // endregion

    /*-----------------------------KD-----------------------------*/
    sealed class Kd(
        override val tag: String,
        override val dataCount: Int
    ) : SubChartType(
        tag = tag,
        chartName = "KD",
        dataCount = dataCount
    ) {
        // Unlike volume, KD offers all six periods, including original week and original month.
        sealed class Normal(
            override val tag: String,
            override val dataCount: Int,
            val kdType: UseCaseKdType
        ) : Kd(tag = tag, dataCount = dataCount) {
            object Day : Normal("dayKd", 720, UseCaseKdType.DAY)
            object Week : Normal("weekKd", 120, UseCaseKdType.WEEK)
            object Month : Normal("monthKd", 120, UseCaseKdType.MONTH)
            object OriginalDay : Normal("originalDayKd", 720, UseCaseKdType.ORIGINAL_DAY)
            object OriginalWeek : Normal("originalWeekKd", 120, UseCaseKdType.ORIGINAL_WEEK)
            object OriginalMonth : Normal("originalMonthKd", 120, UseCaseKdType.ORIGINAL_MONTH)
        }

        object MinuteK : Kd("minuteKKd",300)
    }

    /*-----------------------------MACD-----------------------------*/
    sealed class Macd(
        override val tag: String,
        override val dataCount: Int
    ) : SubChartType(
        tag = tag,
        chartName = "MACD",
        dataCount = dataCount
    ) {
        /**
         * Holds the UseCaseMacdType for each period, with the same six-period layout and counts as
         * KD.
         */
        sealed class Normal(
            override val tag: String,
            override val dataCount: Int,
            val macdType: UseCaseMacdType
        ) : Macd(tag = tag, dataCount = dataCount) {
            object Day : Normal("dayMacd", 720, UseCaseMacdType.DAY)
            object Week : Normal("weekMacd", 120, UseCaseMacdType.WEEK)
            object Month : Normal("monthMacd", 120, UseCaseMacdType.MONTH)
            object OriginalDay : Normal("originalDayMacd", 720, UseCaseMacdType.ORIGINAL_DAY)
            object OriginalWeek : Normal("originalWeekMacd", 120, UseCaseMacdType.ORIGINAL_WEEK)
            object OriginalMonth : Normal("originalMonthMacd", 120, UseCaseMacdType.ORIGINAL_MONTH)
        }

        object MinuteK : Macd("minuteKMacd", 300)
    }

    /*-----------------------------RSI-----------------------------*/
    sealed class Rsi(
        override val tag: String,
        override val dataCount: Int
    ) : SubChartType(
        tag = tag,
        chartName = "RSI",
        dataCount = dataCount
    ) {
        /**
         * RSI has only day, week and month, so no tag can resolve to an original-period RSI.
         */
        sealed class Normal(
            override val tag: String,
            override val dataCount: Int,
            val rsiType: UseCaseRsiType
        ) : Rsi(tag = tag, dataCount = dataCount) {
            object Day : Normal("dayRsi", 720, UseCaseRsiType.DAY)
            object Week : Normal("weekRsi", 120, UseCaseRsiType.WEEK)
            object Month : Normal("monthRsi", 120, UseCaseRsiType.MONTH)
        }

        object MinuteK : Rsi("minuteKRsi", 300)
    }

    /*----------------------------乖離率-----------------------------*/
    sealed class Bias(
        override val tag: String,
        override val dataCount: Int,
        val kDataType: UseCaseKDataType
    ) : SubChartType(
        tag = tag,
        chartName = "乖離率",
        dataCount = dataCount
    ) {
        /**
         * Bias has no Normal or MinuteK layer and keeps kDataType on the group itself, so every
         * Bias kind has a period type, including original week and month.
         */
        object Day : Bias("dayBias", 720, UseCaseKDataType.DAY)
        object Week : Bias("weekBias", 120, UseCaseKDataType.WEEK)
        object Month : Bias("monthBias", 120, UseCaseKDataType.MONTH)
        object OriginalDay : Bias("originalDayBias", 720, UseCaseKDataType.ORIGINAL_DAY)
        object OriginalWeek : Bias("originalWeekBias", 120, UseCaseKDataType.ORIGINAL_WEEK)
        object OriginalMonth : Bias("originalMonthBias", 120, UseCaseKDataType.ORIGINAL_MONTH)
    }

    companion object {

        /**
         * Builds the candidate list, then scans it in order for an exact tag match.
         */
        fun getByTag(tag: String?): SubChartType {
            // The list is rebuilt on every call and holds every declared object except Unknown. A
            // newly added object must also be added here, or its tag will resolve to Unknown.
            val tempList = listOf(
                Volume.Normal.Day,
                Volume.Normal.Week,
                Volume.Normal.Month,
                MajorVolume,
                RetailVolume,
                VolumeDiff,
                RichManVolume,
                ForeignInvestorsVolume,
                InvestmentTrustVolume,
                BrokerVolume,
                BrokerHedgingVolume,
                BrokerSelfOwnVolume,
                InstitutionalInvestorsVolume,
                Financing,
                ShortSale,
                DayTradeVolume,
                SecurityLendingSoldBalance,
                EmployeeHoldingRate,
                MajorHoldingRate,
                RetailHoldingRate,
                MysteryBroker,
                Kd.Normal.Day,
                Kd.Normal.Week,
                Kd.Normal.Month,
                Macd.Normal.Day,
                Macd.Normal.Week,
                Macd.Normal.Month,
                Rsi.Normal.Day,
                Rsi.Normal.Week,
                Rsi.Normal.Month,
                Bias.Day,
                Bias.Week,
                Bias.Month,
                Volume.Normal.OriginalDay,
                Kd.Normal.OriginalDay,
                Kd.Normal.OriginalWeek,
                Kd.Normal.OriginalMonth,
                Macd.Normal.OriginalDay,
                Macd.Normal.OriginalWeek,
                Macd.Normal.OriginalMonth,
                Bias.OriginalDay,
                Bias.OriginalWeek,
                Bias.OriginalMonth,
                Volume.MinuteK,
                Kd.MinuteK,
                Macd.MinuteK,
                Rsi.MinuteK
            )

            // firstOrNull returns the earliest match, so if two tags were ever equal, the entry
            // listed first would win. The comparison is exact and case sensitive: "weekKd" gives
            // Kd.Normal.Week, but "weekKD" gives Unknown. A null tag equals no entry's tag,
            // because all tags are non-null Strings, so it also yields Unknown rather than
            // throwing.
            return tempList.firstOrNull {
                it.tag == tag
            } ?: Unknown
        }
    }
}
