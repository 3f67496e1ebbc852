/*
 * Tells DiffUtil how to compare CompanySchedule rows: rows match by title, contents match by full
 * equality, and a change payload is the list of CompanyScheduleViewHolder.Payload objects whose
 * isChanged reports a difference.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import androidx.recyclerview.widget.DiffUtil

/**
 * [CompanySchedule] ItemCallback，定義兩個 [CompanySchedule] 相同與否
 */
class CompanyScheduleItemCallback : DiffUtil.ItemCallback<CompanySchedule> () {

	override fun areItemsTheSame(oldItem: CompanySchedule, newItem: CompanySchedule): Boolean {
		// Title is the identity key, so two rows with equal titles count as one item whose
		// contents may have changed.
		return oldItem.title == newItem.title
	}

	override fun areContentsTheSame(oldItem: CompanySchedule, newItem: CompanySchedule): Boolean {
		return (oldItem == newItem)
	}

	override fun getChangePayload(oldItem: CompanySchedule, newItem: CompanySchedule): Any? {
		// Reflection gathers the object declarations nested in Payload. For example, if only
		// subtitle and date differ, the list holds Subtitle and Date.
		return CompanyScheduleViewHolder.Payload::class.nestedClasses.mapNotNull {
			it.objectInstance
		}.filter {
			it is CompanyScheduleViewHolder.Payload && it.isChanged(oldItem, newItem)
		}
	}
}
