/*
 * Shows custom group stocks in a RecyclerView and diffs list updates through
 * CustomGroupStockItemCallback. The view type is picked from the item's subclass, the grid
 * manager's span count and, for afterhours stocks, the item's period, and onCreateViewHolder
 * builds the matching holder. A click goes from a holder to onPositionEventListener as a position,
 * which is range-checked and turned into the item for the outer listener. settings must be
 * assigned before the first bind.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.screen.mainpage.customGroup.content.afterhours.AfterhoursStock
import com.privovio.chipk.screen.mainpage.customGroup.content.afterhours.GridAfterhoursStockOnePeriodViewHolder
import com.privovio.chipk.screen.mainpage.customGroup.content.afterhours.GridAfterhoursStockThreePeriodViewHolder
import com.privovio.chipk.screen.mainpage.customGroup.content.afterhours.ListAfterhoursStockOnePeriodViewHolder
import com.privovio.chipk.screen.mainpage.customGroup.content.afterhours.ListAfterhoursStockThreePeriodViewHolder
import com.privovio.chipk.screen.mainpage.customGroup.content.realtime.GridRealtimeStockViewHolder
import com.privovio.chipk.screen.mainpage.customGroup.content.realtime.ListRealtimeStockViewHolder
import com.privovio.chipk.screen.mainpage.customGroup.content.realtime.RealtimeStock
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupSetting
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period

/**
 * 自訂選股 adapter
 * @param onViewHolderEventListener ViewHolder事件。資料來源 (event, customGroupStock)。
 *
 */
class CustomGroupStockAdapter(private val gridLayoutManager: GridLayoutManager,
                              private val onViewHolderEventListener: ((ViewHolderEvent, CustomGroupStock) -> Unit)?) : ListAdapter<CustomGroupStock, CustomGroupStockViewHolder>(
    CustomGroupStockItemCallback()
) {

    /**
     * Read on every bind, so binding before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: CustomGroupSetting
    companion object {
        /**
         * View type ids must stay distinct and non-zero, because getItemViewType returns 0 for
         * unknown items and onCreateViewHolder throws for any id not listed here.
         */
        private const val REALTIME_GRID = 1
        private const val REALTIME_LIST = 2
        private const val AFTERHOURS_GRID_ONE_PERIOD = 3
        private const val AFTERHOURS_LIST_ONE_PERIOD = 4
        private const val AFTERHOURS_GRID_THREE_PERIOD = 5
        private const val AFTERHOURS_LIST_THREE_PERIOD = 6


        /**
         * Payload markers with identity equality only: a payload matches PRICE_CHANGED only if it
         * is this same object.
         */
        val VOLUME_CHANGED = Any()
        val PRICE_CHANGED = Any()
    }

    /**
     * A position outside 0 until itemCount, such as the -1 a holder reports while it is not
     * attached, is dropped so getItem cannot throw.
     */
    private val onPositionEventListener: (ViewHolderEvent, Int) -> Unit = { event, position ->
        if (position in 0 until itemCount) {
            onViewHolderEventListener?.invoke(
                event,
                getItem(position)
            )
        }
        else {
            /* 避免getItem時 index out of exception */
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomGroupStockViewHolder {
        return when(viewType) {
            REALTIME_GRID -> {
                GridRealtimeStockViewHolder(parent)
            }
            REALTIME_LIST -> {
                ListRealtimeStockViewHolder(parent)
            }
            AFTERHOURS_GRID_ONE_PERIOD -> {
                GridAfterhoursStockOnePeriodViewHolder(parent)
            }
            AFTERHOURS_GRID_THREE_PERIOD -> {
                GridAfterhoursStockThreePeriodViewHolder(parent)
            }
            AFTERHOURS_LIST_ONE_PERIOD -> {
                ListAfterhoursStockOnePeriodViewHolder(parent)
            }
            AFTERHOURS_LIST_THREE_PERIOD -> {
                ListAfterhoursStockThreePeriodViewHolder(parent)
            }
            else -> {
                throw IllegalArgumentException("ViewType: $viewType is not defined!")
            }
        }
    }


    override fun onBindViewHolder(holder: CustomGroupStockViewHolder, position: Int) {
        // A full bind also attaches the position listener, which a partial bind leaves as it was.
        holder.bind(getItem(position), settings, onPositionEventListener)
    }


    /**
     * Partial rebind.
     */
    override fun onBindViewHolder(holder: CustomGroupStockViewHolder, position: Int, payloads: MutableList<Any>) {
        when {
            // With no payloads, this falls back to a full bind.
            payloads.isEmpty() -> {
                onBindViewHolder(holder, position)
            }
            else -> {
                // Only the first payload is checked. changed is true only for PRICE_CHANGED, so
                // VOLUME_CHANGED or any other payload binds with false. Items that are not
                // RealtimeStock are not rebound at all on a payload update.
                val firstPayload = payloads[0]
                /* data是RealtimeStock */
                (getItem(position) as? RealtimeStock)?.let { customGroupStock ->
                    holder.bind(customGroupStock, settings, firstPayload == PRICE_CHANGED)
                }
            }
        }
    }

    /**
     * @return 顯示的ViewType
     */
    override fun getItemViewType(position: Int): Int {
        val customGroupStock = getItem(position)

        /* 設定RealtimeStock的ViewType */
        return if(customGroupStock is RealtimeStock) {
            // A span count of 1 means the list layout and any other count means grid. For example,
            // a RealtimeStock with spanCount 2 gives REALTIME_GRID.
            if (gridLayoutManager.spanCount == 1)
                REALTIME_LIST
            else
                REALTIME_GRID
        }
        else {
            /* 設定AfterhoursStock的ViewType */
            if(customGroupStock is AfterhoursStock) {
                // The afterhours type depends on both the layout and the period. For example,
                // THREE_PERIOD with spanCount 1 gives AFTERHOURS_LIST_THREE_PERIOD.
                val period = customGroupStock.period
                if(gridLayoutManager.spanCount == 1) {
                    when(period) {
                        Period.ONE_PERIOD -> {
                            AFTERHOURS_LIST_ONE_PERIOD
                        }
                        Period.THREE_PERIOD -> {
                            AFTERHOURS_LIST_THREE_PERIOD
                        }
                    }
                }
                else {
                    when(period) {
                        Period.ONE_PERIOD -> {
                            AFTERHOURS_GRID_ONE_PERIOD
                        }
                        Period.THREE_PERIOD -> {
                            AFTERHOURS_GRID_THREE_PERIOD
                        }
                    }
                }
            }
            else {
                // Any other subclass gets 0, which onCreateViewHolder rejects with
                // IllegalArgumentException.
                0
            }
        }
    }


    override fun onViewRecycled(holder: CustomGroupStockViewHolder) {
        // Drops the holder's reference to this adapter's listener while it waits in the pool.
        holder.recycle()
    }
}
