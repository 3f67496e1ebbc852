/*
 * Tells DiffUtil how order rows differ: rows are matched by price, compared by full data equality,
 * and a changed row yields a list of ChangePayload markers for the adapter's partial rebind.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder

import androidx.recyclerview.widget.DiffUtil

/**
 * 委託量
 */
class UnexecutedOrderItemCallback : DiffUtil.ItemCallback<UnexecutedOrder>(){

    override fun areItemsTheSame(
        oldItem: UnexecutedOrder,
        newItem: UnexecutedOrder,
    ): Boolean {
        // A row whose price changes counts as a removal plus an insert, not an update.
        return oldItem.price == newItem.price
    }

    override fun areContentsTheSame(
        oldItem: UnexecutedOrder,
        newItem: UnexecutedOrder,
    ): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: UnexecutedOrder,
        newItem: UnexecutedOrder,
    ): Any? {
        val changedPayload = mutableListOf<Any>()
        if(oldItem.volume != newItem.volume){
            // Carries the signed difference; a volume going from 500 to 320 gives -180.
            changedPayload.add(UnexecutedOrderViewHolder.ChangePayload.Volume(newItem.volume - oldItem.volume))
        }
        if(oldItem.barPercentage != newItem.barPercentage){
            changedPayload.add(UnexecutedOrderViewHolder.ChangePayload.BarPercent)
        }
        if(oldItem.orderType != newItem.orderType){
            changedPayload.add(UnexecutedOrderViewHolder.ChangePayload.OrderType)
        }
        if(oldItem.price != newItem.price){
            changedPayload.add(UnexecutedOrderViewHolder.ChangePayload.Price)
        }
        // Null comes back when only referencePrice, limitUp or limitDown changed, and it leads to
        // a full bind.
        return if (changedPayload.isEmpty()) null else changedPayload.toList()
    }
}
