/*
 * Lets DiffUtil match financial report rows by item name and rebind them when any other field
 * changes.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport

import androidx.recyclerview.widget.DiffUtil

/**
 * [FinancialReportCell] ItemCallback: rows are matched by the item's name.
 */
class FinancialReportItemCallback : DiffUtil.ItemCallback<FinancialReportCell>() {

    override fun areItemsTheSame(oldItem: FinancialReportCell, newItem: FinancialReportCell): Boolean {
        // Two cells with the same itemName are treated as the same row, even if their values
        // differ.
        return oldItem.itemName == newItem.itemName
    }

    override fun areContentsTheSame(oldItem: FinancialReportCell, newItem: FinancialReportCell): Boolean {
        return oldItem == newItem
    }
}
