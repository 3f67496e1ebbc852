/*
 * Binds a diffed list of UnexecutedOrder rows to UnexecutedOrderViewHolder, giving rows with a
 * change payload a partial rebind through bindChanged and all others a full bind.
 */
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
     * RecyclerView may gather several payloads for one row when updates arrive before it is
     * rebound, which is why they are merged here.
     */
    override fun onBindViewHolder(holder: UnexecutedOrderViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isNotEmpty()) {
            val item = getItem(position)
            // The change lists of all payloads are merged; if any payload is not a List, null is passed on.
            holder.bindChanged(item, if (payloads.all { it is List<*> }) payloads.flatMap { it as List<*> }.filterIsInstance<UnexecutedOrderViewHolder.ChangePayload>() else null)
        }else{
            // Empty payloads mean a new row or a change without a payload, so the full bind is
            // used.
            onBindViewHolder(holder,position)
        }
    }
}
