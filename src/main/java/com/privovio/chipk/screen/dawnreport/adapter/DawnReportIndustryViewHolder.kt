package com.privovio.chipk.screen.dawnreport.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemIndustryPerformanceBinding
import com.privovio.chipk.extension.updateConstraintSet
import com.privovio.chipk.screen.mainpage.index.taiwanindex.market.IndustryPerformance
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.StockUtils

/**
 * Renders one IndustryPerformance as a labeled bar: the name, a percentage quote, and one
 * StockUtils color shared by the text and the bar. The bar's height is a percentage of its
 * ConstraintLayout container.
 */
class DawnReportIndustryViewHolder(
    view: View
): RecyclerView.ViewHolder(view) {
    private val binding = ItemIndustryPerformanceBinding.bind(view)

    fun onBind(item: IndustryPerformance) {
        // 名稱
        val name = when {
            item.industry.isOTC -> {
                // 櫃買市場的產業, 使用換行顯示
                when {
                    // Only OTC-market industries whose display name begins with "OTC" are split. A
                    // line break goes after those three characters, so "OTCxyz" shows "OTC" above
                    // "xyz".
                    item.industry.displayName.startsWith("OTC") -> {
                        val stringBuilder = StringBuilder(item.industry.displayName)
                        stringBuilder.insert(3, "\n").toString()
                    }
                    else -> item.industry.displayName
                }
            }
            else -> item.industry.displayName
        }
        binding.industryNameTextView.text = name

        // 產業上漲或下跌多少多少%
        val quote = if(!item.priceQuote.isNaN()) {
            DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(item.priceQuote)
        } else {
            "-"
        }
        binding.quotePriceTextView.text = quote

        // 設定顏色
        val color = StockUtils.getRelativePriceColor(item.priceQuote)
        binding.quotePriceTextView.setTextColor(color)
        binding.performanceBarView.setBackgroundColor(color)

        // 更新柱狀高度
        binding.performanceBarContainerConstraintLayout.updateConstraintSet {
            constrainPercentHeight(binding.performanceBarView.id, item.barHeightPercentage)
        }
    }
}
