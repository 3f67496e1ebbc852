/*
 * Shows free video items in a RecyclerView through ListAdapter, which diffs each submitted list
 * with the callback below so only changed rows are rebound. onCreateViewHolder inflates the free
 * item row layout. onBindViewHolder hands the row's item to FreeVideoListViewHolder, along with a
 * tap handler that calls clickAction with that item.
 */
package com.privovio.chipk.screen.mainpage.media.videolist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.media.videolist.viewholder.FreeVideoListViewHolder
import module.usecase.media.UseCaseFreeVideoListData

class FreeVideoListAdapter(
    private val clickAction: (UseCaseFreeVideoListData) -> Unit
) :
    ListAdapter<UseCaseFreeVideoListData, FreeVideoListViewHolder>(object :
        DiffUtil.ItemCallback<UseCaseFreeVideoListData>() {
        override fun areItemsTheSame(
            oldItem: UseCaseFreeVideoListData,
            newItem: UseCaseFreeVideoListData
        ): Boolean {
            // Identity rests on mediaId alone, so an item whose other fields change keeps its row
            // and is only rebound.
            return oldItem.mediaId == newItem.mediaId
        }

        override fun areContentsTheSame(
            oldItem: UseCaseFreeVideoListData,
            newItem: UseCaseFreeVideoListData
        ): Boolean {
            return oldItem == newItem
        }
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeVideoListViewHolder {
        return FreeVideoListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.layout_free_live_video_item_row,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: FreeVideoListViewHolder, position: Int) {
        val item = getItem(position)
        // The lambda captures this position's item, so a tap reports the item last bound to the
        // holder.
        holder.bindData(item) {
            clickAction(item)
        }
    }
}
