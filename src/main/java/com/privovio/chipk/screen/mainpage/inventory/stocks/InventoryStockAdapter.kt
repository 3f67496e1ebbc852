/*
 * Shows inventory stocks in a RecyclerView with one of six holder layouts. The layout is chosen
 * from the item's class, the grid's span count and, for after-hours stocks, the period. Item
 * clicks come back from a holder as a position, are mapped to the stock at that position and are
 * passed to the optional outer listener. A partial rebind with a payload refreshes only realtime
 * stocks and reports whether the price changed.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod
import com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours.AfterHoursStock
import com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours.GridAfterHoursStockOnePeriodViewHolder
import com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours.GridAfterHoursStockThreePeriodViewHolder
import com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours.ListAfterHoursStockOnePeriodViewHolder
import com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours.ListAfterHoursStockThreePeriodViewHolder
import com.privovio.chipk.screen.mainpage.inventory.stocks.realtime.GridRealtimeStockViewHolder
import com.privovio.chipk.screen.mainpage.inventory.stocks.realtime.ListRealtimeStockViewHolder
import com.privovio.chipk.screen.mainpage.inventory.stocks.realtime.RealtimeStock

class InventoryStockAdapter(
    private val gridLayoutManager: GridLayoutManager,
    private val onViewHolderEventListener: ((ViewHolderEvent, InventoryStock) -> Unit)?
) : ListAdapter<InventoryStock, InventoryStockViewHolder>(InventoryStockItemCallback()) {

    /**
     * View type codes from getItemViewType that onCreateViewHolder turns back into holder classes;
     * the two must stay in step.
     */
    companion object {
        private const val REALTIME_GRID: Int = 1
        private const val REALTIME_LIST: Int = 2
        private const val AFTER_HOURS_GRID_ONE_PERIOD: Int = 3
        private const val AFTER_HOURS_LIST_ONE_PERIOD: Int = 4
        private const val AFTER_HOURS_GRID_THREE_PERIOD: Int = 5
        private const val AFTER_HOURS_LIST_THREE_PERIOD: Int = 6

        //有點像Enum的密封資料
        val VOLUME_CHANGED: Any = Any()
        /**
         * Payload markers are compared by identity, so a caller must pass these exact instances
         * for a partial rebind.
         */
        val PRICE_CHANGED: Any = Any()
    }

    /**
     * Handed to each holder in the full bind; it rejects positions outside 0 until itemCount, such
     * as the -1 that adapterPosition gives for an unbound holder, before looking up the stock.
     */
    private val onPositionEventListener: ((ViewHolderEvent, Int) -> Unit) = { event, position ->
        if (position in 0 until itemCount) {
            val stock: InventoryStock = getItem(position)
            onViewHolderEventListener?.invoke(event, stock)
        }
    }

    /**
     * A span count of 1 picks a list layout and any other count picks a grid layout. For example,
     * an AfterHoursStock with THREE_PERIOD at span count 1 gives 6, and at span count 2 gives 5.
     * Any other stock class gives 0, which onCreateViewHolder rejects.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RealtimeStock -> {
                when (gridLayoutManager.spanCount) {
                    1 -> REALTIME_LIST
                    else -> REALTIME_GRID
                }
            }
            is AfterHoursStock -> {
                when (gridLayoutManager.spanCount) {
                    1 -> {
                        when ((getItem(position) as AfterHoursStock).period) {
                            MainForcePeriod.ONE_PERIOD -> AFTER_HOURS_LIST_ONE_PERIOD
                            MainForcePeriod.THREE_PERIOD -> AFTER_HOURS_LIST_THREE_PERIOD
                        }
                    }
                    else -> {
                        when ((getItem(position) as AfterHoursStock).period) {
                            MainForcePeriod.ONE_PERIOD -> AFTER_HOURS_GRID_ONE_PERIOD
                            MainForcePeriod.THREE_PERIOD -> AFTER_HOURS_GRID_THREE_PERIOD
                        }
                    }
                }
            }
            else -> 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InventoryStockViewHolder {
        // An unknown type code such as 0 throws here instead of returning a default holder.
        return when (viewType) {
            REALTIME_GRID -> GridRealtimeStockViewHolder(parent)
            REALTIME_LIST -> ListRealtimeStockViewHolder(parent)
            AFTER_HOURS_GRID_ONE_PERIOD -> GridAfterHoursStockOnePeriodViewHolder(parent)
            AFTER_HOURS_LIST_ONE_PERIOD -> ListAfterHoursStockOnePeriodViewHolder(parent)
            AFTER_HOURS_GRID_THREE_PERIOD -> GridAfterHoursStockThreePeriodViewHolder(parent)
            AFTER_HOURS_LIST_THREE_PERIOD -> ListAfterHoursStockThreePeriodViewHolder(parent)
            else -> throw IllegalArgumentException("ViewType: $viewType is not defined!")
        }
    }

    override fun onBindViewHolder(holder: InventoryStockViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionEventListener)
    }

    /**
     * Only the first payload is read. Only a RealtimeStock is rebound, with true when that payload
     * is PRICE_CHANGED and false otherwise. Other stocks keep their current content. This path
     * does not set the click listener, so the one from the last full bind stays in use.
     */
    override fun onBindViewHolder(
        holder: InventoryStockViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when {
            payloads.isNullOrEmpty() -> onBindViewHolder(holder, position) //如果沒有例外處理，就用預設的bind
            else -> {
                val payload = payloads[0]
                when (val stock = getItem(position)) {
                    is RealtimeStock -> holder.bind(stock, payload == PRICE_CHANGED)
                }
            }
        }
    }

    /**
     * Drops the click listener so a recycled holder reports no clicks until it is bound again.
     */
    override fun onViewRecycled(holder: InventoryStockViewHolder) {
        holder.recycle()
    }
}
