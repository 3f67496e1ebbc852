/*
 * Shows FinancialReportCell rows in a RecyclerView: each row inflates item_financial_report into a
 * FinancialReportViewHolder, and FinancialReportItemCallback diffs each submitted list to pick the
 * rows that rebind.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class FinancialReportAdapter : ListAdapter<FinancialReportCell, FinancialReportViewHolder>(FinancialReportItemCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinancialReportViewHolder {
        return FinancialReportViewHolder(parent.inflate(R.layout.item_financial_report))
    }

    override fun onBindViewHolder(holder: FinancialReportViewHolder, position: Int) {
        // getItem reads the list last passed to submitList.
        holder.bind(getItem(position))
    }
}
