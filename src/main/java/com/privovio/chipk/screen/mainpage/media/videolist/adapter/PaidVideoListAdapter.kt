/*
 * Works like the free list but for paid items. ListAdapter diffs each submitted list using the
 * callback below, and onCreateViewHolder inflates the paid item row layout. onBindViewHolder
 * passes the row's item to PaidVideoListViewHolder with a tap handler that calls clickAction with
 * it.
 */
package com.privovio.chipk.screen.mainpage.media.videolist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.media.videolist.viewholder.PaidVideoListViewHolder
import module.usecase.media.UseCasePaidVideoListData

/**
 * 付費影音清單 adapter
 */
class PaidVideoListAdapter(
    private val clickAction: (UseCasePaidVideoListData) -> Unit
) :
    ListAdapter<UseCasePaidVideoListData, PaidVideoListViewHolder>(object :
        DiffUtil.ItemCallback<UseCasePaidVideoListData>() {
        override fun areItemsTheSame(
            oldItem: UseCasePaidVideoListData,
            newItem: UseCasePaidVideoListData
        ): Boolean {
            // Rows are matched by id here, not by mediaId as in the free list.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: UseCasePaidVideoListData,
            newItem: UseCasePaidVideoListData
        ): Boolean {
            // equals decides whether a row with the same id is rebound with the new data.
            return oldItem == newItem
        }
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaidVideoListViewHolder {
        return PaidVideoListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.layout_pay_live_video_item_row,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: PaidVideoListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindData(item) {
            clickAction(item)
        }
    }
}
