/*
 * Binds an already-imported broker row and reports its two actions, viewing inventory and removing
 * it, through a listener set on each bind.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R

class InventoryImportedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface InventoryImportedEventListener {
        fun onEvent(event: InventoryFetchStatusEvent, position: Int)
    }

    private var inventoryImportedListener: InventoryImportedEventListener? = null

    /**
     * Click handlers are wired once per holder, while the listener they call is swapped in bind as
     * the holder is reused.
     */
    init {
        itemView.findViewById<TextView>(R.id.check_inventory_textView).setOnClickListener {
            sendInventoryImportedEvent(InventoryFetchStatusEvent.SHOW_INVENTORY)

        }
        itemView.findViewById<Switch>(R.id.run_un_import_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            buttonView.isChecked = true
            sendInventoryImportedEvent(InventoryFetchStatusEvent.RUN_UN_IMPORT_INVENTORY)
        }
    }

    fun bind(
        brokerImportedStatus: BrokerImportedStatusItem,
        inventoryImportedListener: InventoryImportedEventListener?
    ) {
        this.inventoryImportedListener = inventoryImportedListener
        itemView.findViewById<ImageFilterView>(R.id.brokerIcon_imageView).setBackgroundColor(brokerImportedStatus.brokerIconBackground)
        itemView.findViewById<TextView>(R.id.broker_icon_name_textView).text = brokerImportedStatus.brokerIconName
        // Masks the account, e.g. A123456789 becomes A123***789; under seven characters the parts
        // overlap, so 12345 shows 1234***345.
        itemView.findViewById<TextView>(R.id.account_textView).text = "${brokerImportedStatus.account.take(4)}***${brokerImportedStatus.account.takeLast(3)}"
        itemView.findViewById<TextView>(R.id.brokerName_textView).text = "${brokerImportedStatus.brokerName}證券"
    }

    private fun sendInventoryImportedEvent(event: InventoryFetchStatusEvent) {
        // The position may be NO_POSITION; the adapter's listeners drop positions outside its item
        // range.
        inventoryImportedListener?.onEvent(event, adapterPosition)
    }
}
