/*
 * Binds ViewItem rows to view holders, picking an entrance or switch holder by the item's type.
 * Every holder gets the same listener; when a row reports an event and its position, the listener
 * looks up that item and passes the matching ViewAction, tagged with the item's PushType, to the
 * page callback.
 */
package com.privovio.chipk.screen.notificationconsole

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.screen.notificationconsole.ItemViewHolder.ItemEvent
import com.privovio.chipk.screen.notificationconsole.ViewAction.EnterSetting
import com.privovio.chipk.screen.notificationconsole.ViewAction.Toggle.Close
import com.privovio.chipk.screen.notificationconsole.ViewAction.Toggle.Open
import com.privovio.chipk.screen.notificationconsole.ViewItem.Entrance
import com.privovio.chipk.screen.notificationconsole.ViewItem.Switch

/**
 * 將 click 事件轉換為 [ViewAction] 透過 [onViewActionListener] 傳遞到上層
 */
class ViewItemAdapter(private val onViewActionListener: (ViewAction) -> Unit) :
    ListAdapter<ViewItem, ItemViewHolder>(ViewItemCallback()) {

    private val onItemEventListener: (ItemEvent, Int) -> Unit = { event, position ->
        if (position in 0 until itemCount) {
            val item = getItem(position)
            val viewAction = when (event) {
                ItemEvent.EnterSetting -> EnterSetting(item.pushType)
                ItemEvent.Open -> Open(item.pushType)
                ItemEvent.Close -> Close(item.pushType)
            }
            onViewActionListener.invoke(viewAction)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            VIEW_TYPE_ENTRANCE -> {
                EntranceViewHolder(parent)
            }
            VIEW_TYPE_SWITCH -> {
                SwitchViewHolder(parent)
            }
            else -> {
                // Only the two codes returned by getItemViewType should reach here; any other code
                // is rejected.
                throw IllegalArgumentException("unknown viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemEventListener)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Entrance -> {
                VIEW_TYPE_ENTRANCE
            }
            is Switch -> {
                VIEW_TYPE_SWITCH
            }
        }
    }

    companion object {
        /**
         * These codes only need to differ from each other, and getItemViewType and
         * onCreateViewHolder must use the same pair.
         */
        private const val VIEW_TYPE_ENTRANCE = 3639
        private const val VIEW_TYPE_SWITCH = 3640
    }
}
