/*
 * Binds one company schedule row: a header with icon, title, date and subtitle, and an inner list
 * of details that is shown or hidden by the expand flag. bind does a full refresh and stores the
 * click callback. bindChange reapplies only the parts named by the Payload values that
 * CompanyScheduleItemCallback computed from each Payload's isChanged check. Tapping the header
 * reports ToggleExpand with the holder's adapter position through the stored callback, and recycle
 * clears that callback.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import module.DATE_FORMATTER_SLASH

/**
 * 公司行程表的 ViewHolder
 */
class CompanyScheduleViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_company_schedule)) {

	/**
	 * Each holder owns its own inner adapter, and bindDetail hands the item's detail list to it.
	 */
	private val detailAdapter = DetailAdapter()

	init {
		// The listener is set once, but it reaches the current callback through sendEvent, so it
		// keeps working after bind swaps in a new callback.
		itemView.findViewById<ConstraintLayout>(R.id.header_constraintLayout).setOnClickListener {
			sendEvent(CalendarEvent.ToggleExpand)
		}
		itemView.findViewById<RecyclerView>(R.id.detail_recyclerView).apply {
			// Every holder's inner list under the same parent shares one pool of up to 20 detail
			// views, so scrolling reuses them across rows.
			setRecycledViewPool(sharedRecycledViewPool(viewGroup))
			// With no item animator, changes to the detail list apply without animation.
			itemAnimator = null
			adapter = detailAdapter
		}

	}

	/**
	 * Set by bind and cleared by recycle. While it is null, header taps are dropped.
	 */
	private var onPositionClickListener: ((CalendarEvent, Int) -> Unit)? = null

	companion object {
		/**
		 * The pool is cached as a tag on the parent under R.id.detail_recyclerView. The first
		 * holder creates it and later holders reuse it.
		 */
		private fun sharedRecycledViewPool(parent: ViewGroup): RecyclerView.RecycledViewPool =
			parent.getTag(R.id.detail_recyclerView) as? RecyclerView.RecycledViewPool
				?: RecyclerView.RecycledViewPool().apply {
					setMaxRecycledViews(DetailAdapter.VIEW_TYPE_DETAIL, 2 * 10)
					parent.setTag(R.id.detail_recyclerView, this)
				}
	}

	fun bind(item: CompanySchedule, onPositionClickListener: ((CalendarEvent, Int) -> Unit)?): Unit {
		this.onPositionClickListener = onPositionClickListener

		itemView.findViewById<ImageView>(R.id.icon_imageView).setImageResource(item.icon)

		itemView.findViewById<TextView>(R.id.title_textView).text = item.title

		bindDate(item)
		bindSubtitle(item)
		bindDetail(item)
		// Expansion is applied from item.isExpand on every full bind, so a reused holder does not
		// keep the previous row's state.
		showDetail(item.isExpand)
	}

	/**
	 * Payloads are applied in list order, and values not matched below are ignored.
	 */
	fun bindChange(item: CompanySchedule, payloads: List<Payload>): Unit {
		payloads.forEach {
			if (it == Payload.Expand) {
				showDetail(true)
			} else if (it == Payload.Collapse) {
				showDetail(false)
			} else if (it == Payload.Subtitle) {
				bindSubtitle(item)
			} else if (it == Payload.Date) {
				bindDate(item)
			} else if (it == Payload.Detail) {
				bindDetail(item)
			}
		}
	}

	private fun bindSubtitle(item: CompanySchedule) {
		itemView.findViewById<TextView>(R.id.subtitle_textView).text = item.subtitle
	}

	private fun bindDate(item: CompanySchedule) {
		itemView.findViewById<TextView>(R.id.date_textView).text = DATE_FORMATTER_SLASH.format(item.date.time)
	}

	private fun bindDetail(item: CompanySchedule) {
		detailAdapter.submitList(item.details)
	}

	/**
	 * When expanded, the row shows the collapse icon and the detail list. When collapsed, it shows
	 * the expand icon and GONE removes the list from the layout.
	 */
	private fun showDetail(expand: Boolean) {
		val resourceId: Int = if (expand) R.drawable.bt_calendar_collapse
		else R.drawable.bt_calendar_expand

		itemView.findViewById<ImageView>(R.id.toggle_expand_imageView).setImageResource(resourceId)
		itemView.findViewById<RecyclerView>(R.id.detail_recyclerView).visibility = if (expand) View.VISIBLE else View.GONE
	}

	/**
	 * 回收這個 ViewHolder，由 Adapter 直接調用
	 */
	fun recycle(): Unit {
		// Dropping the callback stops a recycled holder from reporting taps for a row it no longer
		// shows.
		onPositionClickListener = null
	}

	private fun sendEvent(event: CalendarEvent): Unit {
		// adapterPosition can be stale or RecyclerView.NO_POSITION. ScheduleAdapter's callback
		// ignores positions outside its list.
		onPositionClickListener?.invoke(event, adapterPosition)
	}

	/**
	 * 當使用 Payload Change 方式時，用來更新哪些資料改變
	 */
	sealed class Payload {

		/**
		 * Returns true when the change this payload stands for happened between the two items.
		 */
		abstract fun isChanged(oldItem: CompanySchedule, newItem: CompanySchedule): Boolean

		/**
		 * 展開 row
		 */
		internal object Expand: Payload() {
			override fun isChanged(oldItem: CompanySchedule, newItem: CompanySchedule): Boolean {
				// Fires only when isExpand goes from false to true. Collapse covers true to false,
				// so at most one of the two is sent.
				return oldItem.isExpand != newItem.isExpand && newItem.isExpand
			}
		}

		/**
		 * 合併起來
		 */
		internal object Collapse: Payload() {
			override fun isChanged(oldItem: CompanySchedule, newItem: CompanySchedule): Boolean {
				return oldItem.isExpand != newItem.isExpand && !newItem.isExpand
			}
		}

		/**
		 * 更新 subtitle
		 */
		internal object Subtitle: Payload() {
			override fun isChanged(oldItem: CompanySchedule, newItem: CompanySchedule): Boolean {
				return oldItem.subtitle != newItem.subtitle
			}
		}

		/**
		 * 更新 date
		 */
		internal object Date: Payload() {
			override fun isChanged(oldItem: CompanySchedule, newItem: CompanySchedule): Boolean {
				return oldItem.date != newItem.date
			}
		}

		/**
		 * 更新 detail 資訊
		 */
		internal object Detail: Payload() {
			override fun isChanged(oldItem: CompanySchedule, newItem: CompanySchedule): Boolean {
				// Compares the whole detail lists by equality. Any difference resubmits the list
				// to the inner adapter, which diffs it again.
				return oldItem.details != newItem.details
			}
		}
	}
}
