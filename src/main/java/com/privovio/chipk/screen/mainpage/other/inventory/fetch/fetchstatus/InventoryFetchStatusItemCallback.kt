package com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus

import androidx.recyclerview.widget.DiffUtil

class InventoryFetchStatusItemCallback :
    DiffUtil.ItemCallback<BrokerImportedStatusItem>() {
    override fun areItemsTheSame(
        oldItem: BrokerImportedStatusItem, newItem: BrokerImportedStatusItem
    ): Boolean {
        // Rows are matched by broker name, not brokerId, so two brokers with the same name count
        // as one row.
        return oldItem.brokerName == newItem.brokerName
    }

    override fun areContentsTheSame(
        oldItem: BrokerImportedStatusItem,
        newItem: BrokerImportedStatusItem
    ): Boolean {
        // The whole item is compared, so a changed account, icon, colour, name or status rebinds
        // the row.
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: BrokerImportedStatusItem,
        newItem: BrokerImportedStatusItem
    ): Any? {
        // A non-null payload lets RecyclerView rebind the existing holder in place rather than
        // cross-fade a new one.
        return Object()
    }

}
