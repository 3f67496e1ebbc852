/*
 * Inflates one price distribution row and fills it from a GroupPriceLayoutData: price, volume and
 * share text, three guidelines placed by bid, neutral and total volume shares, and a status label
 * with its row background. Every bind sets the label text and the row background, so a recycled
 * row keeps no status from the row it showed before.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemGroupPriceBinding
import com.privovio.chipk.extension.inflate
import module.DECIMAL_FORMATTER_TENTHS_PERCENTAGE
import module.StockUtils
import module.chipk.ColorCollection

class GroupPriceViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_group_price)) {

    private val binding: ItemGroupPriceBinding = ItemGroupPriceBinding.bind(itemView)

    fun bind(item: GroupPriceLayoutData) {
        binding.groupPricePrice.text = StockUtils.formatPrice(item.price)
        binding.groupPricePrice.setTextColor(item.priceColor)
        binding.groupPriceVolume.text = item.totalVolume.toString()
        //格式化小數點1位
        binding.groupPriceVolumePercentage.text =
            DECIMAL_FORMATTER_TENTHS_PERCENTAGE.format(item.volumePercentage * 100)

        // Bid and neutral guidelines are cumulative fractions of totalVolume: the second sits at
        // the bid share plus the neutral share, e.g. total 200, bid 50, neutral 30 puts them at
        // 0.25 and 0.4.
        val guidelinePercentageValue1 = (item.bidVolume.toFloat() / item.totalVolume.toFloat())
        binding.groupPriceBidQtyPercentageGuideline.setGuidelinePercent(guidelinePercentageValue1)

        val guidelinePercentageValue2 = (item.neutralVolume.toFloat() / item.totalVolume.toFloat())
        binding.groupPriceNeutralPercentageGuideline.setGuidelinePercent(guidelinePercentageValue1 + guidelinePercentageValue2)

        // The total guideline is the share of the largest volume, kept at least 0.01 so even a
        // tiny row shows a sliver.
        val guidelinePercentageValue3 = item.relativeVolumePercentage.toFloat().coerceAtLeast(0.01f)
        binding.groupPriceTotalQtyPercentageGuideline.setGuidelinePercent(guidelinePercentageValue3)
        binding.groupPriceState.apply {
            // Each status gets a one-character label; resistance uses the down color and support
            // the up color, each with its own row background.
            when (item.status) {
                Status.RESISTANCE -> {
                    text = "壓"
                    setTextColor(ColorCollection.PRICE_GO_DOWN)
                    this@GroupPriceViewHolder.itemView.setBackgroundColor(
                        Color.parseColor("#273328")
                    )
                }
                Status.SUPPORT -> {
                    text = "撐"
                    setTextColor(ColorCollection.PRICE_GO_UP)
                    this@GroupPriceViewHolder.itemView.setBackgroundColor(
                        Color.parseColor("#432d2d")
                    )
                }
                Status.NOW -> {
                    text = "現"
                    setTextColor(ContextCompat.getColor(this@GroupPriceViewHolder.itemView.context, R.color.now_price))
                    this@GroupPriceViewHolder.itemView.setBackgroundColor(
                        Color.parseColor("#414141")
                    )
                }
                // OPEN, AVERAGE and the default clear the background, so a highlight from an
                // earlier bind does not linger on a recycled view.
                Status.OPEN -> {
                    text = "開"
                    setTextColor(Color.WHITE)
                    this@GroupPriceViewHolder.itemView.background = null
                }
                Status.AVERAGE -> {
                    text = "均"
                    setTextColor(Color.WHITE)
                    this@GroupPriceViewHolder.itemView.background = null
                }
                else -> {
                    text = ""
                    this@GroupPriceViewHolder.itemView.background = null
                }
            }
        }
    }
}
