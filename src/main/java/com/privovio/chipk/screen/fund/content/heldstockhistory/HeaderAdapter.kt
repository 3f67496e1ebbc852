/*
 * Supplies a single header row to a RecyclerView, and the header's layout follows the chosen fund
 * period. Setting period calls notifyItemChanged(0). RecyclerView then calls getItemViewType,
 * which maps Month or Quarter to its own view type, and onCreateViewHolder inflates the matching
 * holder. Both holders open the same explanation dialog when their info text is tapped.
 * onBindViewHolder binds nothing because the headers carry no data.
 */
package com.privovio.chipk.screen.fund.content.heldstockhistory

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.fund.FundPeriod

class HeaderAdapter : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {
    /**
     * Assigning the same period does nothing, so the header is not rebuilt. A change redraws
     * position 0, the only item.
     */
    var period: FundPeriod = FundPeriod.Month
        set(value) {
            if (field != value) {
                field = value
                notifyItemChanged(0)
            }
        }

    abstract class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Shows a fixed explanatory message with one button whose null listener just dismisses the
         * dialog.
         */
        protected fun showExplanationDialog() {
            AlertDialog.Builder(itemView.context).setMessage(
                """
                1.持有比例：基金持有股數/交易所公告普通股股數
                2.當持有比例欄出現「未上榜」：基金報告公布的持股，為股票佔基金淨資產價值之比例的前十大，如遇3、6、9、12月，只要佔淨資產達1%以上即會公布；未上榜表示當月未排行前十，或未達到比例1%，有無持有該檔股票則不一定
                """.trimIndent()
            ).setPositiveButton(R.string.i_know, null).show()
        }
    }

    class MonthHeaderViewHolder(viewGroup: ViewGroup) : HeaderViewHolder(
        viewGroup.inflate(R.layout.item_month_header_fund_holding_stock)
    ) {
        init {
            itemView.findViewById<TextView>(R.id.month_info_header_textView).setOnClickListener {
                showExplanationDialog()
            }
        }

        companion object {
            /**
             * The two view type values only need to differ from each other, since
             * onCreateViewHolder matches on them.
             */
            const val ViewType = 1326
        }
    }

    class QuarterHeaderViewHolder(viewGroup: ViewGroup) : HeaderViewHolder(
        viewGroup.inflate(R.layout.item_quarter_header_fund_holding_stock)
    ) {
        init {
            itemView.findViewById<TextView>(R.id.quarter_info_header_textView).setOnClickListener {
                showExplanationDialog()
            }
        }

        companion object {
            const val ViewType = 2541
        }
    }

    /**
     * The else branch throws for any other viewType, which getItemViewType never returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        MonthHeaderViewHolder.ViewType -> MonthHeaderViewHolder(parent)
        QuarterHeaderViewHolder.ViewType -> QuarterHeaderViewHolder(parent)
        else -> throw IllegalArgumentException("unknown viewType: $viewType")
    }

    override fun getItemViewType(position: Int) = when (period) {
        FundPeriod.Month -> MonthHeaderViewHolder.ViewType
        FundPeriod.Quarter -> QuarterHeaderViewHolder.ViewType
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
    }
}
