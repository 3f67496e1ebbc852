/*
 * Shows leaderboard items in a RecyclerView list and turns view-holder events into item events.
 * Diffing is done by LeaderboardItemCallback, built with the payload markers owned by
 * LeaderboardViewHolder, so a changed row can be updated in part through bindChanged. View holders
 * report only an adapter position, and the adapter resolves it to the current item before calling
 * onItemEventListener.
 */
package com.privovio.chipk.screen.leaderboard

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import module.usecase.stockleaderboard.LeaderboardItem

class LeaderboardAdapter(private val onItemEventListener: (event: LeaderboardEvent, details: LeaderboardItem) -> Unit) : ListAdapter<LeaderboardItem, LeaderboardViewHolder>(
    LeaderboardItemCallback(
        priceChangedPayload = LeaderboardViewHolder.priceChangedPayload,
        volumeChangedPayload = LeaderboardViewHolder.volumeChangedPayload,
        rankingChangedPayload = LeaderboardViewHolder.rankingChangedPayload
    )
) {

    /**
     * Positions outside 0 until itemCount, such as -1 or an index past a list that has shrunk, are
     * dropped instead of letting getItem throw.
     */
    private val onPositionEventListener: (event: LeaderboardEvent, position: Int) -> Unit = l@{ event, position ->
        val itemPosition = position
        val itemCount = itemCount

        if (!(itemPosition >= 0 && itemCount > itemPosition)) {
            return@l
        }

        val item = getItem(position)
        onItemEventListener.invoke(event, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        return LeaderboardViewHolder(viewGroup = parent)
    }

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
        val leaderboardItem = getItem(position)
        holder.bind(item = leaderboardItem, onPositionEventListener = onPositionEventListener)
    }

    override fun onBindViewHolder(
        holder: LeaderboardViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // The diff callback delivers a List of markers. Only the first payload is inspected,
            // and anything that is not a List falls back to a full bind.
            val listOfPayloads = payloads.first() as? List<Any>

            if (listOfPayloads != null) {
                val item = getItem(position)
                holder.bindChanged(item = item, changedPayloads = listOfPayloads)
            }
            else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
        else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewRecycled(holder: LeaderboardViewHolder) {
        holder.recycle()
    }
}
