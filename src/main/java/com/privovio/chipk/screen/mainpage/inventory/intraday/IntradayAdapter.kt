/*
 * Lists the intraday stats of the inventory stocks and turns row clicks into stat callbacks.
 * DiffUtil matches rows by stock id and holding type. When a matched row's content changes, it
 * always produces a payload, so the row is rebound with changed = true. New rows and full rebinds
 * use changed = false.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * 當日漲跌個股統計
 */
class IntradayAdapter(
    private val onItemClickListener: (stat: IntradayStat) -> Unit
) : ListAdapter<IntradayStat, IntradayStatViewHolder>(IntradayStatItemCallback()) {

    /**
     * Holders report a position, not an item. A position outside 0..itemCount-1, such as -1, is
     * ignored instead of making getItem fail.
     */
    private val onPositionClickListener: (Int) -> Unit = {
        if (it in 0 until itemCount) {
            val item = getItem(it)
            onItemClickListener(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntradayStatViewHolder {
        return IntradayStatViewHolder(viewGroup = parent)
    }

    override fun onBindViewHolder(holder: IntradayStatViewHolder, position: Int) {
        holder.bind(
            item = getItem(position),
            changed = false,
            onClickListener = onPositionClickListener
        )
    }

    override fun onBindViewHolder(
        holder: IntradayStatViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind, such as a new row, so this falls back to the
        // changed = false path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        holder.bind(
            item = getItem(position),
            changed = true,
            onClickListener = onPositionClickListener
        )
    }

    override fun onViewRecycled(holder: IntradayStatViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    class IntradayStatItemCallback : DiffUtil.ItemCallback<IntradayStat>() {
        override fun areItemsTheSame(oldItem: IntradayStat, newItem: IntradayStat): Boolean {
            // The same stock with different holding types gives separate rows.
            return oldItem.stockId == newItem.stockId && oldItem.holdingType == newItem.holdingType
        }

        override fun areContentsTheSame(oldItem: IntradayStat, newItem: IntradayStat): Boolean {
            return oldItem == newItem
        }

        /**
         * Every content change gets a non-null payload, so a changed row takes the partial-bind
         * path. Only the presence of the payload is checked, not its value.
         */
        override fun getChangePayload(oldItem: IntradayStat, newItem: IntradayStat): Any? {
            return Any()
        }
    }
}
