package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root

import androidx.recyclerview.widget.DiffUtil

/**
 * Matches main chart type rows by type and rebinds a row when its name or selection changes.
 */
class MainChartTypeDiffCallback : DiffUtil.ItemCallback<MainChartTypeItem>() {
    override fun areItemsTheSame(oldItem: MainChartTypeItem, newItem: MainChartTypeItem): Boolean =
        oldItem.chartType == newItem.chartType

    override fun areContentsTheSame(oldItem: MainChartTypeItem, newItem: MainChartTypeItem): Boolean =
        oldItem == newItem
}
