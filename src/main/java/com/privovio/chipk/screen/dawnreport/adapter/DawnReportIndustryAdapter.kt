/*
 * Lists IndustryPerformance entries in item_industry_performance rows bound by
 * DawnReportIndustryViewHolder. It reuses IndustryPerformanceItemCallback from the market package,
 * so these rows are matched and compared the same way wherever that callback is used.
 */
package com.privovio.chipk.screen.dawnreport.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.mainpage.index.taiwanindex.market.IndustryPerformance
import com.privovio.chipk.screen.mainpage.index.taiwanindex.market.IndustryPerformanceItemCallback

class DawnReportIndustryAdapter : ListAdapter<IndustryPerformance, DawnReportIndustryViewHolder>(
    IndustryPerformanceItemCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DawnReportIndustryViewHolder {
        return DawnReportIndustryViewHolder(
            view = parent.inflate(R.layout.item_industry_performance)
        )
    }

    override fun onBindViewHolder(holder: DawnReportIndustryViewHolder, position: Int) {
        val industry = getItem(position)
        holder.onBind(
            item = industry
        )
    }
}
