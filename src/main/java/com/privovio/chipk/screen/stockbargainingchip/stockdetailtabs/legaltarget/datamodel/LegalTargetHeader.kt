/*
 * Holds three drawable resource ids, one per sortable column, and each starts as the normal sort
 * button image.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.datamodel

import com.privovio.chipk.R

data class LegalTargetHeader(
    val brokerName: Int = R.drawable.btn_sort_normal,
    val priceAndRate: Int = R.drawable.btn_sort_normal,
    val accurate: Int = R.drawable.btn_sort_normal
)
