/*
 * Feeds realtime inventory rows to a RecyclerView, shown either as list rows or as grid cells
 * depending on the adapter's current type. The diff callback matches rows by id and compares their
 * contents by data-class equality. The current type's layout resource also serves as the view
 * type. onCreateViewHolder maps that value back to a holder that holds the click listener, and
 * onBindViewHolder passes each item to that holder's bindTo.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.inventory

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.ItemClickListener
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data.InvestorStatus
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.viewholder.GridViewHolder
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.viewholder.ListViewHolder

class RealtimeInventoryAdapter : ListAdapter<RealtimeInventoryAdapter.Item, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {

            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

            // Any non-null payload lets the default item animator reuse the same holder instead of
            // cross-fading it. Because the payload overload of onBindViewHolder is not overridden,
            // the full bind still runs.
            override fun getChangePayload(oldItem: Item, newItem: Item): Any? {
                return 0
            }
        }
    }

    sealed class Type(val layout: Int) {

        object List : Type(R.layout.order_item_inventory_realtime_inventory_list)

        object Grid : Type(R.layout.order_item_inventory_realtime_inventory_grid)
    }

    data class Item(
        val id: String,
        val name: String,
        val upAndDownPrice: Double? = null,
        val upAndDownPercentage: Double? = null,
        val highestPrice: Double? = null,
        val lowestPrice: Double? = null,
        val openPrice: Double? = null,
        val dealPrice: Double? = null,
        val timeInSeconds: Long = 0L,
        val investorStatus: InvestorStatus? = null
    )

    /**
     * Every row gets this one layout, read on each getItemViewType call. Changing it affects only
     * rows bound afterwards.
     */
    var type: Type = Type.List

    /**
     * Passed to each holder when it is created. Set it before holders exist, since later changes
     * never reach holders already made.
     */
    var itemClickListener: ItemClickListener<Item>? = null

    /**
     * Returning the layout id lets onCreateViewHolder tell List from Grid without separate
     * view-type constants.
     */
    override fun getItemViewType(position: Int): Int {
        return type.layout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Type.List.layout -> ListViewHolder(
                parent.inflate(Type.List.layout), itemClickListener
            )

            Type.Grid.layout -> GridViewHolder(
                parent.inflate(Type.Grid.layout), itemClickListener
            )

            else -> throw IllegalArgumentException("未知類型")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders of any other class are left unbound. Only the two classes built in
        // onCreateViewHolder can arrive here.
        when (holder) {
            is ListViewHolder -> holder.bindTo(item)
            is GridViewHolder -> holder.bindTo(item)
        }
    }
}
