/*
 * Holds one stock's event row: its price data, a time, and two bit flags that are turned into
 * condition lists when read. Two events count as the same row when their time and stock ID match.
 * isLocked reports whether the current member has no remaining uses left.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.getRemainingTimes

import io.reactivex.Single

import module.SharedPreferencesManager
import module.usecase.realtimechipcondition.ChipCondition
import module.usecase.realtimechipcondition.RealtimeCondition

data class StockEvent(
    val stockId: String,
    val stockName: String,
    val price: Double,
    val priceChangedPercentage: Double,
    override val timeInMillisecond: Long,
    private val realtimeConditionFlag: Int,
    private val chipConditionFlag: Int,
    val tickTimeInSeconds: Long
) : EventItem {
    companion object {
        const val VIEW_TYPE = 2
    }

    override val viewType: Int
        get() = VIEW_TYPE

    /**
     * This is decoded from the flag again on every read, not stored.
     */
    val realtimeConditions: List<RealtimeCondition>
        get() = RealtimeCondition.fromBitFlag(realtimeConditionFlag)

    val chipConditions: List<ChipCondition>
        get() = ChipCondition.fromBitFlag(chipConditionFlag)

    override fun areItemsTheSame(anotherItem: EventItem): Boolean {
        // Any other item type, such as a timeline row, never matches.
        return (anotherItem as? StockEvent)?.let {
            timeInMillisecond == it.timeInMillisecond && stockId == it.stockId
        } ?: false
    }

    override fun areContentsTheSame(anotherItem: EventItem): Boolean {
        return (anotherItem as? StockEvent)?.let {
            // Data class equality compares all eight constructor values, including the private
            // flags, so a change in the flags alone counts as new content.
            this == it
        } ?: false
    }

    @Suppress("UNUSED")
    override fun getChangePayload(anotherItem: EventItem): Any {
        return Any()
    }

    /**
     * 剩餘次數是否已用完
     *
     */
    fun isLocked(): Single<Boolean> = getRemainingTimes(SharedPreferencesManager.getInstance().memberGuidOrEmpty)
        .map { remainingTimes ->
            remainingTimes <= 0
        }
}
