/*
 * Tells DiffUtil how to compare main-force-poured rows: a row's identity comes from its stock id.
 * A row counts as changed only when one of its four market fields differs.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import androidx.recyclerview.widget.DiffUtil

class MainForcePouredItemCallback: DiffUtil.ItemCallback<MainForcePouredData>() {

    override fun areItemsTheSame(
        oldItem: MainForcePouredData,
        newItem: MainForcePouredData
    ): Boolean {
        // Two rows with the same stockId are the same item even if their name or lock state
        // differ.
        return oldItem.stockId == newItem.stockId
    }

    override fun areContentsTheSame(
        oldItem: MainForcePouredData,
        newItem: MainForcePouredData
    ): Boolean {
        return oldItem.boughtSoldOver == newItem.boughtSoldOver &&
               oldItem.stockPrice == newItem.stockPrice &&
               oldItem.stockPriceChange == newItem.stockPriceChange &&
               oldItem.stockQuoteChange == newItem.stockQuoteChange
    }

    // A non-null payload lets the item be rebound in place instead of running the change animation
    override fun getChangePayload(
        oldItem: MainForcePouredData,
        newItem: MainForcePouredData
    ): Any? {
        return Any()
    }
}
