/*
 * Holds the shared view state of the index screen: working state, product id and name, tabs, and
 * instant product data, all with empty defaults.
 */
package com.privovio.chipk.screen.indexbargainingchip

import com.privovio.chipk.screen.indexbargainingchip.tab.IndexTab

import module.WorkingState

data class SharedViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val productId: String = "",
    val productName: String = "",
    val tabs: List<IndexTab> = emptyList(),
    val productInstantData: ProductInstantData = ProductInstantData()
)
