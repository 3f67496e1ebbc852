/*
 * Feeds broker import states to a RecyclerView, using importStatus to choose between an imported
 * and a not-imported row layout. Each holder reports a tapped action along with its adapter
 * position. The adapter's two inner listeners turn that position back into the current item and
 * pass both to the optional outer listener. Rows are diffed by InventoryFetchStatusItemCallback,
 * so list updates go through submitList.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R

class InventoryFetchStatusAdapter(
    private val inventoryFetchStatusEventListener: InventoryFetchStatusEventListener? = null
) :
    ListAdapter<BrokerImportedStatusItem, RecyclerView.ViewHolder>(
        InventoryFetchStatusItemCallback()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are the layout resource IDs returned by getItemViewType, so each branch
        // inflates exactly the layout its type names; any other type throws.
        return when (viewType) {
            R.layout.item_inventory_imported -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_inventory_imported, parent, false)
                InventoryImportedViewHolder(view)
            }
            R.layout.item_inventory_un_imported -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_inventory_un_imported, parent, false)
                InventoryUnImportedViewHolder(view)
            }
            else -> {
                throw IllegalArgumentException("Undefined holder.")
            }
        }
    }

    private val inventoryImportedEventListener = object :
        InventoryImportedViewHolder.InventoryImportedEventListener {
        override fun onEvent(event: InventoryFetchStatusEvent, position: Int) {
            // Guards against a holder that is detached or whose position is stale, such as
            // NO_POSITION (-1), before getItem is called.
            if (position in 0 until itemCount) {
                val brokerImportedStatus = getItem(position)
                inventoryFetchStatusEventListener?.onEvent(event, brokerImportedStatus)
            }
        }
    }

    private val inventoryUnImportedEventListener = object :
        InventoryUnImportedViewHolder.InventoryUnImportedEventListener {
        override fun onEvent(event: InventoryFetchStatusEvent, position: Int) {
            if (position in 0 until itemCount) {
                val brokerImportedStatus = getItem(position)
                inventoryFetchStatusEventListener?.onEvent(event, brokerImportedStatus)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class are left unbound.
        when (holder) {
            is InventoryImportedViewHolder -> {
                val brokerImportedStatus = getItem(position)
                holder.bind(brokerImportedStatus, inventoryImportedEventListener)
            }

            is InventoryUnImportedViewHolder -> {
                val brokerImportedStatus = getItem(position)
                holder.bind(brokerImportedStatus, inventoryUnImportedEventListener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, an item with importStatus true gets item_inventory_imported and so an
        // InventoryImportedViewHolder.
        return when (getItem(position).importStatus) {
            true -> R.layout.item_inventory_imported
            else -> R.layout.item_inventory_un_imported
        }
    }

    /**
     * Implemented by the screen that owns the list, so it can act on a row's event with the full
     * item.
     */
    interface InventoryFetchStatusEventListener {
        fun onEvent(
            event: InventoryFetchStatusEvent,
            brokerImportedStatus: BrokerImportedStatusItem
        )
    }

}
