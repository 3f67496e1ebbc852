/*
 * Shows the company schedule list and turns a holder's (event, position) callback into an (event,
 * CompanySchedule) callback for the caller. Full binds go through bind. When DiffUtil payload
 * lists are present, only the changed parts are rebound, and recycled holders drop their callback.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class ScheduleAdapter(onEventListener: ((CalendarEvent, CompanySchedule) -> Unit)?): ListAdapter<CompanySchedule, CompanyScheduleViewHolder> (CompanyScheduleItemCallback()) {

	/**
	 * One lambda is shared by all holders. The range check drops positions such as -1 or an index
	 * removed after the tap.
	 */
	private val onPositionClickListener: (CalendarEvent, Int) -> Unit = { calendarEvent: CalendarEvent, position: Int ->
		if (position in 0 until itemCount) {
			onEventListener?.invoke(calendarEvent, getItem(position))
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyScheduleViewHolder {
		return CompanyScheduleViewHolder(parent)
	}

	override fun onBindViewHolder(holder: CompanyScheduleViewHolder, position: Int) {
		holder.bind(getItem(position), onPositionClickListener)
	}

	override fun onBindViewHolder(holder: CompanyScheduleViewHolder, position: Int, payloads: MutableList<Any>) {
		when {
			// Payload lists come from CompanyScheduleItemCallback.getChangePayload. When there are
			// none, as on a plain notify, the row is fully rebound.
			payloads.filterIsInstance<List<CompanyScheduleViewHolder.Payload>>().isEmpty() -> {
				onBindViewHolder(holder, position)
			}

			else -> {
				// All payload lists are applied in order, so changes merged before rebind are not lost.
				holder.bindChange(getItem(position), payloads = payloads.filterIsInstance<List<CompanyScheduleViewHolder.Payload>>().flatten())
			}
		}
	}

	override fun onViewRecycled(holder: CompanyScheduleViewHolder) {
		holder.recycle()
	}
}
