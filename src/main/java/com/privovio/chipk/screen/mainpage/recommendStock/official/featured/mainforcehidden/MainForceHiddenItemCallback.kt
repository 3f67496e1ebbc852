/*
 * Lets DiffUtil compare main-force hidden rows: the same stock ID means the same row, and equal
 * concentration, price, price change and quote change mean the content is unchanged.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import androidx.recyclerview.widget.DiffUtil

class MainForceHiddenItemCallback : DiffUtil.ItemCallback<MainForceHiddenData>() {

	override fun areItemsTheSame(
		oldItem: MainForceHiddenData,
		newItem: MainForceHiddenData
	): Boolean {
		return oldItem.stockId == newItem.stockId
	}

	override fun areContentsTheSame(
		oldItem: MainForceHiddenData,
		newItem: MainForceHiddenData
	): Boolean {
		return oldItem.chipConcentration == newItem.chipConcentration
				&& oldItem.stockPrice == newItem.stockPrice
				&& oldItem.stockPriceChange == newItem.stockPriceChange
				&& oldItem.stockQuoteChange == newItem.stockQuoteChange
	}

	override fun getChangePayload(
		oldItem: MainForceHiddenData,
		newItem: MainForceHiddenData
	): Any {
		// A fresh empty object gives every changed row a non-null payload that carries no data.
		return Object()
	}
}
