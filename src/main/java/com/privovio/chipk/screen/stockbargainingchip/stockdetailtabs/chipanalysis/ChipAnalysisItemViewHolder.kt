/*
 * Fills one brokerage row with its name, net traded thousand shares in an up or down colour, and
 * two cells whose text depends on each DisplayOption. The click handler is set once in init but
 * reads the callback field stored by bind. A click therefore reports the holder's current adapter
 * position to the latest bound callback, and nothing after recycle clears it.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.inflate
import module.StockUtils
import module.chipk.ColorCollection

class ChipAnalysisItemViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
  viewGroup.inflate(
    R.layout.item_chip_analysis,
    false
  )
) {
  private var onPositionClickListener: ((pos: Int) -> Unit)? = null

  init {
    itemView.setOnClickListener {
      // adapterPosition is -1 when the holder is detached, so the callback has to range-check it,
      // as the adapter's does.
      onPositionClickListener?.invoke(adapterPosition)
    }
  }

  fun bind(item: ChipAnalysisItem, onPositionClickListener: (pos: Int) -> Unit) {
    this.onPositionClickListener = onPositionClickListener

    with(itemView) {
      findViewById<TextView>(R.id.brokerage_name_textView).text = item.brokerageName

      // Only a strict excess of bought over sold counts as up, so a tie shows 0 in the down
      // colour.
      val isUp =
        item.tradeStatistic.boughtThousandShare - item.tradeStatistic.soldThousandShare > 0
      val max = if (isUp) {
        item.tradeStatistic.boughtThousandShare
      } else {
        item.tradeStatistic.soldThousandShare
      }

      val min = if (isUp) {
        item.tradeStatistic.soldThousandShare
      } else {
        item.tradeStatistic.boughtThousandShare
      }

      // Subtracting the smaller from the larger keeps diff non-negative; bought 120 and sold 200
      // gives isUp false and 80 in the down colour.
      val diff = max - min
      val diffColor = if (isUp) ColorCollection.PRICE_GO_UP else ColorCollection.PRICE_GO_DOWN

      findViewById<TextView>(R.id.bought_sold_diff_textView).text = diff.toString()
      findViewById<TextView>(R.id.bought_sold_diff_textView).setTextColor(diffColor)

      findViewById<TextView>(R.id.option1_textView).text = getOptionText(item, item.displayOption1)
      findViewById<TextView>(R.id.option2_textView).text = getOptionText(item, item.displayOption2)
    }
  }

  fun recycle() {
    onPositionClickListener = null
  }

  private fun getOptionText(item: ChipAnalysisItem, option: DisplayOption): CharSequence {
    return when (option) {
      DisplayOption.BoughtAveragePrice -> {
        // Average price is amount divided by shares in Double arithmetic, so zero shares yields
        // Infinity or NaN, which is passed to formatPrice.
        val boughtAveragePrice = item.tradeStatistic.boughtThousandTransactionAmount / item.tradeStatistic.boughtThousandShare.toDouble()
        StockUtils.formatPrice(boughtAveragePrice)
      }

      DisplayOption.SoldAveragePrice -> {
        val soldAveragePrice = item.tradeStatistic.soldThousandTransactionAmount / item.tradeStatistic.soldThousandShare.toDouble()
        StockUtils.formatPrice(soldAveragePrice)
      }

      DisplayOption.Relation -> {
        // Without relation data the cell is left empty.
        val relation = item.relation ?: return ""
        SpannableStringBuilder().apply {
          // When winner and loser are both set, or neither is, no win or lose mark is shown.
          if (relation.winner && !relation.loser) {
            appendWithColor("贏", ColorCollection.PRICE_GO_UP)
          } else if (!relation.winner && relation.loser) {
            appendWithColor("輸", ColorCollection.PRICE_GO_DOWN)
          }

          if (relation.stockpile) {
            // A space goes only between marks, so winner plus related reads "贏 作" with no leading
            // space.
            if (length > 0) {
              append(" ")
            }
            appendWithColor("囤", ColorCollection.PRICE_GO_UP)
          }

          if (relation.selling) {
            if (length > 0) {
              append(" ")
            }
            appendWithColor("出", ColorCollection.PRICE_GO_DOWN)
          }

          if (relation.related) {
            if (length > 0) {
              append(" ")
            }
            appendWithColor("作", Color.WHITE)
          }

          if (relation.geography) {
            if (length > 0) {
              append(" ")
            }
            appendWithColor("地", Color.WHITE)
          }
        }
      }

      // None leaves the cell blank, clearing text from the previous bind.
      DisplayOption.None -> {
        ""
      }
    }
  }
}
