/*
 * Shows AnalysisItem rows in a RecyclerView. Each row gets a new AnalysisViewHolder, which getItem
 * feeds through bind. Submitted lists are diffed against the current one off the main thread, so
 * only changed rows rebind.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.chipanalysis

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * 解析 Adapter
 */
class AnalysisAdapter :
    ListAdapter<AnalysisItem, AnalysisViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalysisViewHolder {
        return AnalysisViewHolder(parent)
    }

    override fun onBindViewHolder(holder: AnalysisViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    companion object {

        private val DIFF_CALLBACK = AnalysisItemCallback()

        /**
         * 解析 Item Diff
         */
        private class AnalysisItemCallback : DiffUtil.ItemCallback<AnalysisItem>() {
            override fun areItemsTheSame(oldItem: AnalysisItem, newItem: AnalysisItem): Boolean {
                // Rows are matched by subject alone. A new value or color under the same subject
                // therefore counts as an update to that row, not as a removal and an insert.
                return oldItem.subject == newItem.subject
            }

            override fun areContentsTheSame(oldItem: AnalysisItem, newItem: AnalysisItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
