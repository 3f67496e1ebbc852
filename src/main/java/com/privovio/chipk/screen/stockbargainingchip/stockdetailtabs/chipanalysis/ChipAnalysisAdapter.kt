/*
 * Feeds ChipAnalysisItem rows to a RecyclerView, using ChipAnalysisItemViewHolder for each row.
 * Clicks come back from the holder as an adapter position, which is range-checked and turned back
 * into its item for onItemClickListener. That listener is a var read on every click, so
 * reassigning it takes effect without rebinding. Recycling a holder clears its click callback.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class ChipAnalysisAdapter(
  var onItemClickListener: (ChipAnalysisItem) -> Unit = {}
) : ListAdapter<ChipAnalysisItem, ChipAnalysisItemViewHolder>(
  ItemCallback()
) {

  private val onPositionClickListener: (Int) -> Unit = { position ->
    if (position in 0 until itemCount) {
      val item = getItem(position)
      onItemClickListener.invoke(item)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ChipAnalysisItemViewHolder {
    return ChipAnalysisItemViewHolder(parent)
  }

  override fun onBindViewHolder(holder: ChipAnalysisItemViewHolder, position: Int) {
    holder.bind(getItem(position), onPositionClickListener)
  }

  override fun onViewRecycled(holder: ChipAnalysisItemViewHolder) {
    super.onViewRecycled(holder)
    holder.recycle()
  }

  private class ItemCallback : DiffUtil.ItemCallback<ChipAnalysisItem>() {
    override fun areItemsTheSame(oldItem: ChipAnalysisItem, newItem: ChipAnalysisItem): Boolean {
      return oldItem.brokerageId == newItem.brokerageId
    }

    override fun areContentsTheSame(
      oldItem: ChipAnalysisItem,
      newItem: ChipAnalysisItem
    ): Boolean {
      // Data class equality covers the display options too, so switching an option rebinds rows
      // whose brokerageId is unchanged.
      return oldItem == newItem
    }
  }
}
