/*
 * Shows live-list items in a RecyclerView, with one of four row layouts per item. getItemViewType
 * reads each item's currentState, and onCreateViewHolder maps that number through
 * CurrentLiveVideoState to a layout and holder. onBindViewHolder hands the item and a click
 * callback to the holder. ListAdapter diffs each submitted list against the current one on a
 * background thread using the callback below.
 */
package com.privovio.chipk.screen.mainpage.media.livelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.media.livelist.viewholder.FreeLiveListNormalViewHolder
import com.privovio.chipk.screen.mainpage.media.livelist.viewholder.LiveListBaseViewHolder
import com.privovio.chipk.screen.mainpage.media.livelist.viewholder.LiveListCurrentLiveViewHolder
import com.privovio.chipk.screen.mainpage.media.livelist.viewholder.LiveListMoreViewHolder
import com.privovio.chipk.screen.mainpage.media.livelist.viewholder.PaidLiveListNormalViewHolder
import module.usecase.media.UseCaseLiveListItem

class LiveListAdapter(private val clickAction: (UseCaseLiveListItem) -> Unit) :
    ListAdapter<UseCaseLiveListItem, LiveListBaseViewHolder<UseCaseLiveListItem>>(object :
        DiffUtil.ItemCallback<UseCaseLiveListItem>() {
        override fun areItemsTheSame(
            oldItemUseCase: UseCaseLiveListItem,
            newItemUseCase: UseCaseLiveListItem
        ): Boolean {
            // Decides whether two entries are the same row, so that row is moved or updated
            // instead of removed and re-inserted.
            return UseCaseLiveListItem.areItemTheSame(oldItemUseCase, newItemUseCase)
        }

        override fun areContentsTheSame(
            oldItemUseCase: UseCaseLiveListItem,
            newItemUseCase: UseCaseLiveListItem
        ): Boolean {
            // Relies on the item's equals, so any field difference rebinds the row.
            return oldItemUseCase == newItemUseCase
        }
    }) {
    override fun getItemViewType(position: Int): Int {
        // The two branches cover every UseCaseLiveListItem case, so no else is needed.
        return when (val item = getItem(position)) {
            is UseCaseLiveListItem.FreeUseCaseLiveListData -> item.currentState
            is UseCaseLiveListItem.PaidUseCaseLiveListData -> item.currentState
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveListBaseViewHolder<UseCaseLiveListItem> {
        return if (viewType == CurrentLiveVideoState.CURRENT_LIVE.state) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent still
            // supplies the layout params.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_now_live_row,
                parent,
                false
            )
            LiveListCurrentLiveViewHolder(view)
        } else if (viewType == CurrentLiveVideoState.MORE_LIVE.state) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_more_live_row,
                parent,
                false
            )
            LiveListMoreViewHolder(view)
        } else if(viewType == CurrentLiveVideoState.NORMAL_PAID.state){
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_pay_live_video_item_row,
                parent,
                false
            )
            PaidLiveListNormalViewHolder(view)

        } else {
            // Any view type other than 0, 1 or 2 lands here, not only NORMAL_FREE, so an
            // unexpected currentState still shows as a free row.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_free_live_video_item_row,
                parent,
                false
            )
            FreeLiveListNormalViewHolder(view)

        }
    }

    override fun onBindViewHolder(holder: LiveListBaseViewHolder<UseCaseLiveListItem>, position: Int) {
        val item = getItem(position)
        // The lambda captures the item read here, so a click reports it without a position lookup.
        holder.bindData(item) { clickAction(item) }
    }
}
