/*
 * Shows zero or one static header row in a RecyclerView, driven by showHeader: getItemCount
 * returns 1 or 0 from it, and changing it notifies an insert or removal at position 0. Binding is
 * empty because the layout takes no data.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

/**
 * 基金持股的header
 */
class HeaderAdapter: RecyclerView.Adapter<HeaderAdapter.FundHeldHeaderViewHolder>() {

    var showHeader: Boolean = true
        /**
         * 動態設定要不要現示header
         */
        set(value) {
            // Setting the same value again is ignored, so no insert or removal is reported that
            // would disagree with the item count.
            if (field != value) {
                field = value
                if (value) {
                    notifyItemInserted(0)
                } else {
                    notifyItemRemoved(0)
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundHeldHeaderViewHolder {
        return FundHeldHeaderViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return if (showHeader) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: FundHeldHeaderViewHolder, position: Int) {}

    class FundHeldHeaderViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder(viewGroup.inflate(
            R.layout.item_header_fund_holding))
}
