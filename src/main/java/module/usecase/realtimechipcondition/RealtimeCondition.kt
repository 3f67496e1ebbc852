/*
 * Maps each realtime chip condition to a distinct single bit so that a set of conditions can be
 * stored and passed around as one Int. toInt folds a list of conditions into such a mask, and
 * fromBitFlag expands a mask back into the matching conditions. The buy and sell helpers split the
 * conditions by category, and the Normal condition falls into both groups. The default and flag
 * helpers OR chosen bits into ready-made masks.
 */
package module.usecase.realtimechipcondition

/**
 * Every bitFlag holds exactly one set bit, no two entries share a bit, and all bits stay below bit
 * 31, so any OR of them fits in an Int.
 */
enum class RealtimeCondition(
    override val title: String,
    override val shortTitle: String,
    override val category: ConditionCategory,
    override val bitFlag: Int,
) : Condition {

    /**
     * Buy conditions use bits 0 to 6.
     */
    StrongOpening("開盤強勢", "開盤強勢", ConditionCategory.Buy, 0b000_0000_0000_0001),
    HitsLimitUpInOpening("開盤就漲停", "開盤漲停", ConditionCategory.Buy, 0b000_0000_0000_0010),
    LimitUpInQuotation("五檔內漲停", "五檔漲停", ConditionCategory.Buy, 0b000_0000_0000_0100),
    PullbackFromLow("開低走高拉過平盤", "開低走高", ConditionCategory.Buy, 0b000_0000_0000_1000),
    RapidlyGrowing("短線急拉", "短線急拉", ConditionCategory.Buy, 0b000_0000_0001_0000),
    ReboundFromLow("低點反彈", "低點反彈", ConditionCategory.Buy, 0b000_0000_0010_0000),
    FirstLimitUp("第一次漲停", "首次漲停", ConditionCategory.Buy, 0b000_0000_0100_0000),

    /**
     * Bits 15 to 20 are also Buy.
     */
    LongRedCandle("長紅棒5%", "長紅棒5%", ConditionCategory.Buy, 0b1000_0000_0000_0000),
    LongLowerShadowCandle("長下影線3%", "長下影線3%", ConditionCategory.Buy, 0b1_0000_0000_0000_0000),
    TenDayHigh("創10日高價", "創10日高", ConditionCategory.Buy, 0b10_0000_0000_0000_0000),
    TwentyDayHigh("創20日高價", "創20日高", ConditionCategory.Buy, 0b100_0000_0000_0000_0000),
    SixtyDayHigh("創60日高價", "創60日高", ConditionCategory.Buy, 0b1000_0000_0000_0000_0000),
    OneHundredTwentyDayHigh("創120日高價", "創120日高", ConditionCategory.Buy, 0b1_0000_0000_0000_0000_0000),

    /**
     * Sell conditions use bits 7 to 13.
     */
    WeakOpening("開盤弱勢", "開盤弱勢", ConditionCategory.Sell, 0b000_0000_1000_0000),
    HitsLimitDownInOpening("開盤就跌停", "開盤跌停", ConditionCategory.Sell, 0b000_0001_0000_0000),
    LimitDownInQuotation("五檔內跌停", "五檔跌停", ConditionCategory.Sell, 0b000_0010_0000_0000),
    PullbackFromHigh("開高走低跌破平盤", "開高走低", ConditionCategory.Sell, 0b000_0100_0000_0000),
    RapidlyFalling("短線急殺", "短線急殺", ConditionCategory.Sell, 0b000_1000_0000_0000),
    ReboundFromHigh("高點拉回", "高點拉回", ConditionCategory.Sell, 0b001_0000_0000_0000),
    FirstLimitDown("第一次跌停", "首次跌停", ConditionCategory.Sell, 0b010_0000_0000_0000),

    /**
     * Bits 21 to 26 are also Sell.
     */
    LongBlackCandle("長黑棒5%", "長黑棒5%", ConditionCategory.Sell, 0b10_0000_0000_0000_0000_0000),
    LongUpperShadowCandle("長上影線3%", "長上影線3%", ConditionCategory.Sell, 0b100_0000_0000_0000_0000_0000),
    TenDayLow("創10日低價", "創10日低", ConditionCategory.Sell, 0b1000_0000_0000_0000_0000_0000),
    TwentyDayLow("創20日低價", "創20日低", ConditionCategory.Sell, 0b1_0000_0000_0000_0000_0000_0000),
    SixtyDayLow("創60日低價", "創60日低", ConditionCategory.Sell, 0b10_0000_0000_0000_0000_0000_0000),
    OneHundredTwentyDayLow("創120日低價", "創120日低", ConditionCategory.Sell, 0b100_0000_0000_0000_0000_0000_0000),

    /**
     * Bit 14 is the only Normal condition.
     */
    BreakthroughYesterdayVolume("盤中突破昨量", "突破昨量", ConditionCategory.Normal, 0b100_0000_0000_0000);

    companion object {

        fun fromBitFlag(conditionFlag: Int): List<RealtimeCondition> {
            // Returns matches in declaration order and ignores bits no entry uses, so a mask of 0
            // gives an empty list. For example, a mask of 9 (1 | 8) gives StrongOpening and
            // PullbackFromLow.
            return RealtimeCondition.values()
                .filter { it.bitFlag.and(conditionFlag) != 0 }
        }

        /**
         * An empty list gives 0; duplicates are harmless because OR is idempotent.
         */
        fun toInt(conditions: List<RealtimeCondition>): Int {
            return conditions.map { it.bitFlag }
                .fold(0) { acc, i -> acc.or(i) }
        }

        fun buy(): List<RealtimeCondition> {
            // Keeps Buy and Normal, so BreakthroughYesterdayVolume is included.
            return values().filter { it.category != ConditionCategory.Sell }
        }

        fun sell(): List<RealtimeCondition> {
            // Keeps Sell and Normal, so BreakthroughYesterdayVolume appears here as well.
            return values().filter { it.category != ConditionCategory.Buy }
        }

        @JvmStatic
        fun buyMonitorDefault(): Int {
            val b = listOf(
                TwentyDayHigh
            ).map { it.bitFlag }
            // reduce needs a non-empty list. With one element it returns 1 shl 18 = 262144.
            return b.reduce { acc, i -> acc.or(i) }
        }

        @JvmStatic
        fun sellMonitorDefault(): Int {
            val s = listOf(
                TwentyDayLow,
                RapidlyFalling
            ).map { it.bitFlag }
            // 1 shl 24 | 1 shl 11 = 16777216 + 2048 = 16779264.
            return s.reduce { acc, i -> acc.or(i) }
        }

        @JvmStatic
        fun buyFlag(): Int {
            // The result also carries bit 14 from the Normal condition.
            return buy().map { it.bitFlag }.reduce { acc, flag -> acc.or(flag) }
        }

        @JvmStatic
        fun sellFlag(): Int {
            return sell().map { it.bitFlag }.reduce { acc, flag -> acc.or(flag) }
        }
    }
}
