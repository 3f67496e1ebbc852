package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * 委託量
 */
class UnexecutedOrderAdapter : ListAdapter<UnexecutedOrder,UnexecutedOrderViewHolder>(UnexecutedOrderItemCallback()){

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): UnexecutedOrderViewHolder {
        return UnexecutedOrderViewHolder(parent)
    }

    override fun onBindViewHolder(holder: UnexecutedOrderViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A non-empty payload carries only the change list built by the diff callback, so the holder
     * updates just those fields; otherwise it falls back to a full bind.
     */
    override fun onBindViewHolder(holder: UnexecutedOrderViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isNotEmpty()) {
            val item = getItem(position)
            // Only the first payload is used; a payload that is not a List is passed on as null.
            holder.bindChanged(item, (payloads.first() as? List<*>)?.filterIsInstance<UnexecutedOrderViewHolder.ChangePayload>())
        }else{
            onBindViewHolder(holder,position)
        }
    }
}
