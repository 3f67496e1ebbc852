package com.privovio.chipk.screen.mainpage.inventory.asset

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the asset rows: a tap reports CHECK_STOCK with the row's position; the subclass draws
 * the holding, flashing it when its quote changed.
 */
abstract class AssetStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var onPositionEventListener: ((AssetViewHolderEvent, Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            onPositionEventListener?.invoke(AssetViewHolderEvent.CHECK_STOCK, adapterPosition)
        }
    }

    fun bind(assetStock: AssetStock, onPositionEventListener: ((AssetViewHolderEvent, Int) -> Unit)?) {
        this.onPositionEventListener = onPositionEventListener
        bind(assetStock, false)
    }

    abstract fun bind(assetStock: AssetStock, changed: Boolean)

    fun recycle() {
        onPositionEventListener = null
    }
}
