/*
 * Row holder for the console's entry item: it shows the item's title and, when the whole row is
 * tapped, reports an EnterSetting event through the listener that ItemViewHolder.bind stored.
 */
package com.privovio.chipk.screen.notificationconsole

import android.view.ViewGroup
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class EntranceViewHolder(viewGroup: ViewGroup) : ItemViewHolder(
    viewGroup.inflate(R.layout.item_notification_entrance)
) {

    companion object {
        const val VIEW_TYPE = 3639
    }

    init {
        itemView.setOnClickListener {
            sendEvent(ItemEvent.EnterSetting)
        }
    }

    override fun bind(item: ViewItem) {
        val title = itemView.findViewById<TextView>(R.id.title_textView)
        title.text = item.title
    }
}
