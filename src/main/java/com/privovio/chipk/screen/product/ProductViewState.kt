/*
 * Holds the product screen's chart and summary state, both defaulting to empty instances.
 */
package com.privovio.chipk.screen.product

import com.privovio.chipk.screen.product.chart.ProductChartViewState
import com.privovio.chipk.screen.product.summary.Summary

data class ProductViewState(
    val chartViewState: ProductChartViewState = ProductChartViewState(),
    val summary: Summary = Summary(),
)
