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
            // Rows are matched by id only, so an item whose fields change keeps its row and is
            // rebound rather than removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: UseCaseBoughtListData,
            newItem: UseCaseBoughtListData
        ): Boolean {
            // Relies on equals of UseCaseBoughtListData; any differing field counts as changed
            // content and triggers a rebind.
            return oldItem == newItem
        }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoughtListViewHolder =
        BoughtListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_bought_media_row,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BoughtListViewHolder, position: Int) {
        holder.bindData(getItem(position)) {
            // Reads the item at click time rather than at bind time, so the callback gets whatever
            // sits at this bound position when the row is tapped.
            clickAction(getItem(position))
        }
    }
}
