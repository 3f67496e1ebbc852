/*
 * Shows one ViewItem.Switch row with a title and a switch, and turns the user's toggles into Open
 * or Close item events. VIEW_TYPE gives this holder its own view type number.
 */
package com.privovio.chipk.screen.notificationconsole

import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class SwitchViewHolder(viewGroup: ViewGroup) : ItemViewHolder(viewGroup.inflate(R.layout.item_notification_switch)) {

    companion object {
        const val VIEW_TYPE = 3640
    }

    /**
     * Turning the switch on sends Open and turning it off sends Close; the event does not carry
     * the push type.
     */
    private val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            sendEvent(ItemEvent.Open)
        } else {
            sendEvent(ItemEvent.Close)
        }
    }

    override fun bind(item: ViewItem) {
        if (item is ViewItem.Switch) {
            itemView.findViewById<TextView>(R.id.title_textView).text = item.title
            // The listener is detached before isChecked is set, so restoring a recycled row's
            // value sends no event. Without this, binding an enabled row onto a switch that was
            // off would fire a spurious Open.
            itemView.findViewById<Switch>(R.id.need_push_switch).setOnCheckedChangeListener(null)
            itemView.findViewById<Switch>(R.id.need_push_switch).isChecked = item.enabled
            itemView.findViewById<Switch>(R.id.need_push_switch).setOnCheckedChangeListener(onCheckedChangeListener)
        }
    }
}
