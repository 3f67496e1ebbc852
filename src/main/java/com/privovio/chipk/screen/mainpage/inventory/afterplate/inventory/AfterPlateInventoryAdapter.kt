/*
 * Shows inventory items in a RecyclerView, choosing one of four row layouts from each item's
 * display mode (list or grid) and its main-force period setting (one or three). getItemViewType
 * returns the layout resource id itself as the view type. onCreateViewHolder maps that id back to
 * the matching holder class and inflates the same layout, and onBindViewHolder then dispatches on
 * the holder's class. Rows are diffed by id for identity and by whole-item equality for content.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.model.data.inventory.FieldDisplay
import com.privovio.chipk.model.data.inventory.mainforce.Period
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForce
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForceSetting
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.viewholder.OnePeriodGridViewHolder
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.viewholder.OnePeriodListViewHolder
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.viewholder.ThreePeriodGridViewHolder
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.viewholder.ThreePeriodListViewHolder
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.ItemClickListener

/**
 * 盤後庫存清單 Adapter
 */
class AfterPlateInventoryAdapter : ListAdapter<AfterPlateInventoryAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Item 資料結構
     */
    data class Item(
        val id: String,
        val name: String,
        val oneDayMainForce: MainForce,
        val fiveDayMainForce: MainForce,
        val twentyDayMainForce: MainForce,
        val closePrice: Double?,
        val upAndDownPrice: Double?,
        val upAndDownPercentage: Double?,
        val fieldDisplay: FieldDisplay,
        val mainForceSetting: MainForceSetting
    )

    companion object {
        /**
         * Layout resource ids double as view-type ints, so each of the four layouts gives a
         * distinct type without a separate constant table.
         */
        private val ONE_PERIOD_GRID_LAYOUT =
            R.layout.order_item_inventory_after_plate_inventory_one_period_grid
        private val ONE_PERIOD_LIST_LAYOUT =
            R.layout.order_item_inventory_after_plate_inventory_one_period_list
        private val THREE_PERIOD_GRID_LAYOUT =
            R.layout.order_item_inventory_after_plate_inventory_three_period_grid
        private val THREE_PERIOD_LIST_LAYOUT =
            R.layout.order_item_inventory_after_plate_inventory_three_period_list

        /**
         * A row whose id stays the same is treated as the same row even if its other fields
         * change. It is then rebound in place rather than removed and re-inserted.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.id == newItem.id
            }

            // Uses the data class equals over all ten properties, so a change in any price,
            // main-force value, display mode or setting counts as a content change and triggers a
            // rebind.
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * item 點擊事件監聽
     */
    var itemClickListener: ItemClickListener<Item>? = null

    /**
     * For example, an item with fieldDisplay Grid and period Three yields
     * THREE_PERIOD_GRID_LAYOUT. Both when expressions have no else branch, so a new FieldDisplay
     * or Period value will not compile until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val period = item.mainForceSetting.period
        return when (item.fieldDisplay) {
            FieldDisplay.List -> {
                when (period) {
                    Period.One -> {
                        ONE_PERIOD_LIST_LAYOUT
                    }
                    Period.Three -> {
                        THREE_PERIOD_LIST_LAYOUT
                    }
                }
            }
            FieldDisplay.Grid -> {
                when (period) {
                    Period.One -> {
                        ONE_PERIOD_GRID_LAYOUT
                    }
                    Period.Three -> {
                        THREE_PERIOD_GRID_LAYOUT
                    }
                }
            }
        }
    }

    /**
     * viewType is always one of the four layout ids returned by getItemViewType. Each branch
     * inflates the same layout it matched on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ONE_PERIOD_LIST_LAYOUT -> {
                // The listener value is handed over when the holder is created. Assigning
                // itemClickListener later does not reach holders that already exist, so set it
                // before the list is first shown.
                OnePeriodListViewHolder(
                    parent.inflate(ONE_PERIOD_LIST_LAYOUT),
                    itemClickListener
                )
            }
            THREE_PERIOD_LIST_LAYOUT -> {
                ThreePeriodListViewHolder(
                    parent.inflate(THREE_PERIOD_LIST_LAYOUT),
                    itemClickListener
                )
            }
            ONE_PERIOD_GRID_LAYOUT -> {
                OnePeriodGridViewHolder(
                    parent.inflate(ONE_PERIOD_GRID_LAYOUT),
                    itemClickListener
                )
            }
            THREE_PERIOD_GRID_LAYOUT -> {
                ThreePeriodGridViewHolder(
                    parent.inflate(THREE_PERIOD_GRID_LAYOUT),
                    itemClickListener
                )
            }
            else -> {
                // Reached only if a view type not produced by this adapter's getItemViewType is
                // requested.
                throw IllegalArgumentException("未知類型")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders of any other class would be silently left unbound. onCreateViewHolder creates
        // only these four classes, so every holder matches one branch.
        when (holder) {
            is OnePeriodListViewHolder -> {
                holder.bindTo(item)
            }
            is OnePeriodGridViewHolder -> {
                holder.bindTo(item)
            }
            is ThreePeriodListViewHolder -> {
                holder.bindTo(item)
            }
            is ThreePeriodGridViewHolder -> {
                holder.bindTo(item)
            }
        }
    }
}
