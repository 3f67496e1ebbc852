/*
 * Compares leaderboard rows for DiffUtil: rows match by stockId, and a changed row reports which
 * of three caller-supplied marker payloads apply.
 */
package com.privovio.chipk.screen.leaderboard

import androidx.recyclerview.widget.DiffUtil
import module.usecase.stockleaderboard.LeaderboardItem

/**
 * 選股排行 item diff 比對工具
 */
class LeaderboardItemCallback(
        val priceChangedPayload: Any,
        val volumeChangedPayload: Any,
        val rankingChangedPayload: Any
) : DiffUtil.ItemCallback<LeaderboardItem>() {

    override fun areItemsTheSame(oldItem: LeaderboardItem, newItem: LeaderboardItem): Boolean {
        return oldItem.stockId == newItem.stockId
    }

    override fun areContentsTheSame(oldItem: LeaderboardItem, newItem: LeaderboardItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Lists each marker whose field changed, in price, volume, ranking order. For example, price
     * 10 to 11 with rank 3 to 2 gives [price, ranking], and if only other fields changed, the list
     * is empty.
     */
    override fun getChangePayload(oldItem: LeaderboardItem, newItem: LeaderboardItem): Any? {
        val payloads = mutableListOf<Any>()

        val priceChanged = oldItem.price != newItem.price

        if (priceChanged) {
            payloads.add(priceChangedPayload)
        }

        // The volume marker is driven by tickTimeInSeconds.
        val volumeChanged = oldItem.tickTimeInSeconds != newItem.tickTimeInSeconds

        if (volumeChanged) {
            payloads.add(volumeChangedPayload)
        }

        val rankingChanged = oldItem.rank != newItem.rank

        if (rankingChanged) {
            payloads.add(rankingChangedPayload)
        }

        return payloads.toList()
    }
}
