/*
 * Shows bought media rows in a RecyclerView and diffs each submitted list so only changed rows are
 * rebound. Rows are inflated from layout_bought_media_row and filled by BoughtListViewHolder, and
 * a click hands that row's item to clickAction.
 */
package com.privovio.chipk.screen.mainpage.media.boughtlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import module.usecase.media.UseCaseBoughtListData

class BoughtListAdapter(
    private val clickAction: (UseCaseBoughtListData) -> Unit
) :
    ListAdapter<UseCaseBoughtListData, BoughtListViewHolder>(object :
        DiffUtil.ItemCallback<UseCaseBoughtListData>() {

        override fun areItemsTheSame(
            oldItem: UseCaseBoughtListData,
            newItem: UseCaseBoughtListData
        ): Boolean {
            // Rows are matched by id, so an item that keeps its id counts as the same row and is
            // updated in place instead of being removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: UseCaseBoughtListData,
            newItem: UseCaseBoughtListData
        ): Boolean {
            // Uses the item's equals, so the row is rebound whenever equals reports a difference;
            // a class without its own equals matches only the same instance.
            return oldItem == newItem
        }
    }) {

    // attachToRoot is false because RecyclerView attaches the row view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoughtListViewHolder =
        BoughtListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_bought_media_row,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BoughtListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindData(item) {
            // Uses the item captured at bind time, so the callback gets the item this row shows
            // even if other rows have been inserted or removed since.
            clickAction(item)
        }
    }
}
