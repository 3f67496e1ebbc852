/*
 * Defines chip conditions, each with a title, a short title, a Buy, Sell or Normal category and a
 * distinct single-bit flag, so a set of conditions packs into one Int. The companion converts
 * between flag Ints and condition lists and builds buy-side and sell-side masks; Normal conditions
 * fall on both sides.
 */
package module.usecase.realtimechipcondition

import module.usecase.realtimechipcondition.ConditionCategory.Buy
import module.usecase.realtimechipcondition.ConditionCategory.Sell

enum class ChipCondition(
    override val title: String,
    override val shortTitle: String,
    override val category: ConditionCategory,
    override val bitFlag: Int
) : Condition {
    //buy
    BrokerShowHand("單一券商重壓", "券商重壓", Buy, 0b1 shl 0),
    ChipConcentrated("短線籌碼集中", "籌碼集中", Buy, 0b1 shl 1),
    TopBrokerAbnormalBought("Top1券商買超異常", "券商買異常", Buy, 0b1 shl 2),
    MainForceKeepBuying("主力連買", "主力連買", Buy, 0b1 shl 3),
    MajorBoughtRetailSold("大戶買散戶賣", "大買散賣", Buy, 0b1 shl 4),
    ForeignKeepBuying("外資連買", "外資連買", Buy, 0b1 shl 5),
    EntrustKeepBuying("投信連買", "投信連買", Buy, 0b1 shl 6),
    MarginTradingRapidlyGrowing("融資暴增", "融資暴增", Buy, 0b1 shl 20),
    ShortSellingRapidlyFalling("融券暴減", "融券暴減", Buy, 0b1 shl 23),
    //sell
    ChipScattered("短線籌碼渙散", "籌碼渙散", Sell, 0b1 shl 7),
    TopBrokerAbnormalSold("Top1券商賣超異常", "券商賣異常", Sell, 0b1 shl 8),
    MainForceKeepSelling("主力連賣", "主力連賣", Sell, 0b1 shl 9),
    RetailBoughtMajorSold("大戶賣散戶買", "大賣散買", Sell, 0b1 shl 10),
    ForeignKeepSelling("外資連賣", "外資連賣", Sell, 0b1 shl 11),
    EntrustKeepSelling("投信連賣", "投信連賣", Sell, 0b1 shl 12),
    MarginTradingRapidlyFalling("融資暴減", "融資暴減", Sell, 0b1 shl 21),
    ShortSellingRapidlyGrowing("融券暴增", "融券暴增", Sell, 0b1 shl 22),
    //normal
    TradingBrokerRapidlyGrowing("交易家數暴增", "家數暴增", ConditionCategory.Normal, 0b1 shl 13),
    /**
     * Bit 14 belongs to no entry, so it never decodes to a condition.
     */
    WinningBrokerLargeBought("贏家券商大買", "贏家大買", ConditionCategory.Normal, 0b1 shl 15),
    WinningBrokerLargeSold("贏家券商大賣", "贏家大賣", ConditionCategory.Normal, 0b1 shl 16),
    LosingBrokerLargeBought("輸家券商大買", "輸家大買", ConditionCategory.Normal, 0b1 shl 17),
    LosingBrokerLargeSold("輸家券商大賣", "輸家大賣", ConditionCategory.Normal, 0b1 shl 18),
    TwiceVolume("爆量兩倍", "爆量兩倍", ConditionCategory.Normal, 0b1 shl 19);


    companion object {

        /**
         * Returns the conditions whose bit is set, in declaration order rather than bit order, and
         * drops bits that match no entry; for example, 0b11 gives BrokerShowHand and
         * ChipConcentrated.
         */
        fun fromBitFlag(conditionFlag: Int): List<ChipCondition> {
            return values().filter { it.bitFlag.and(conditionFlag) != 0 }
        }

        /**
         * Inverse of fromBitFlag: the flags are ORed, so duplicates collapse, and
         * toInt(fromBitFlag(x)) keeps only the known bits.
         */
        fun toInt(conditions: List<ChipCondition>): Int {
            // An empty list gives 0.
            return conditions.map { it.bitFlag }.fold(0) { acc, operand -> acc or operand }
        }

        /**
         * Buy plus Normal conditions. sell() likewise takes Sell plus Normal, so the two lists
         * share the six Normal entries.
         */
        fun buy(): List<ChipCondition> {
            return values().filter { it.category != Sell }
        }

        fun sell(): List<ChipCondition> {
            return values().filter { it.category != Buy }
        }

        @JvmStatic
        fun buyMonitorDefault(): Int {
            // reduce needs a non-empty list, which these fixed lists and the lists from buy() and
            // sell() are. Here 0b10 or 0b10000 gives 18.
            return listOf(ChipConcentrated, MajorBoughtRetailSold).map { it.bitFlag }
                .reduce { acc, operand -> acc or operand }
        }

        @JvmStatic
        fun sellMonitorDefault(): Int {
            return listOf(ChipScattered).map { it.bitFlag }
                .reduce { acc, operand -> acc or operand }
        }

        @JvmStatic
        fun buyFlag(): Int {
            return buy().map { it.bitFlag }.reduce { acc, operand -> acc or operand }
        }


        @JvmStatic
        fun sellFlag(): Int {
            return sell().map { it.bitFlag }.reduce { acc, operand -> acc or operand }
        }
    }
}
