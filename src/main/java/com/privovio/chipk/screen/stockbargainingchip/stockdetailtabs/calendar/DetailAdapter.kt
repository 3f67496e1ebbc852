/*
 * Lists a schedule's details using a single view type. Each holder is told where it sits in the
 * list and whether the row above it is expired. The view type is the key that
 * CompanyScheduleViewHolder uses to limit the shared pool.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * [ScheduleDetail] 轉換 [ScheduleDetailViewHolder] 的 Adapter
 *
 */
class DetailAdapter : ListAdapter<ScheduleDetail, ScheduleDetailViewHolder> (ScheduleDetailItemCallback()) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleDetailViewHolder {
		return ScheduleDetailViewHolder(parent)
	}

	override fun onBindViewHolder(holder: ScheduleDetailViewHolder, position: Int) {
		// Position 0 has no row above it, so it always gets false. At position 3, the item at
		// position 2 is checked.
		val previousExpired: ScheduleDetail? = if (position - 1 in 0 until itemCount) {
			getItem(position - 1)
		} else {
			null
		}
		val currentItem = getItem(position)
		return holder.bind(currentItem, getLayoutPosition(position), previousExpired?.isExpired() == true)
	}

	override fun getItemViewType(position: Int): Int {
		return VIEW_TYPE_DETAIL
	}

	/**
	 * With 3 items, positions 0, 1 and 2 map to First, Middle and Last. With 1 item, Isolate is
	 * chosen before the First check.
	 */
	private fun getLayoutPosition(position: Int): ScheduleDetailViewHolder.LayoutPosition {
		return when {
			// 列表只有一個 item
			itemCount == 1 -> ScheduleDetailViewHolder.LayoutPosition.Isolate
			position == 0 -> ScheduleDetailViewHolder.LayoutPosition.First
			position == itemCount - 1 -> ScheduleDetailViewHolder.LayoutPosition.Last
			else -> ScheduleDetailViewHolder.LayoutPosition.Middle
		}
	}

	companion object {
		/**
		 * The shared pool's size limit is keyed by this value, so getItemViewType must keep
		 * returning it.
		 */
		const val VIEW_TYPE_DETAIL = 6333
	}
}
