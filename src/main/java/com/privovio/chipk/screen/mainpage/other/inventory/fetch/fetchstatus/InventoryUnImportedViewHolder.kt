/*
 * Binds one row for a broker whose inventory is not yet imported: bind fills the broker icon
 * color, the icon label and the name, and stores the listener that the row's switch reports to.
 * The switch is wired once in init and never stays on; it forwards a RUN_IMPORT_INVENTORY event
 * with the row's adapter position, so bind must run before taps reach anyone.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus

import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R

class InventoryUnImportedViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Replaced on every bind, so a recycled holder reports to the listener of its latest binding;
     * while it is null, events are dropped by the safe call.
     */
    private var inventoryUnImportedEventListener: InventoryUnImportedEventListener? = null

    init {
        itemView.run {
            findViewById<Switch>(R.id.run_import_switch)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    buttonView.isChecked = false
                    sendInventoryUnImportedEvent(
                        event = InventoryFetchStatusEvent.RUN_IMPORT_INVENTORY
                    )
                }
        }
    }

    fun bind(
        brokerImportedStatus: BrokerImportedStatusItem,
        inventoryUnImportedEventListener: InventoryUnImportedEventListener?
    ) {
        this.inventoryUnImportedEventListener = inventoryUnImportedEventListener
        itemView.run {
            findViewById<ImageFilterView>(R.id.brokerIcon_imageView).run {
                setBackgroundColor(brokerImportedStatus.brokerIconBackground)
            }
            findViewById<TextView>(R.id.broker_icon_name_textView).run {
                text = brokerImportedStatus.brokerIconName
            }
            findViewById<TextView>(R.id.brokerName_textView).run {
                text = "${brokerImportedStatus.brokerName}證券"
            }
        }
    }

    private fun sendInventoryUnImportedEvent(
        event: InventoryFetchStatusEvent
    ) {
        this.inventoryUnImportedEventListener?.onEvent(
            event = event,
            position = adapterPosition
        )
    }

    interface InventoryUnImportedEventListener {
        fun onEvent(
            event: InventoryFetchStatusEvent,
            position: Int
        )
    }
}
