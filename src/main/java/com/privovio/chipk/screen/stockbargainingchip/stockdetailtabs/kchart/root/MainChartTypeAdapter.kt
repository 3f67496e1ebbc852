/*
 * Backs the chart-type switch menu with a diff-driven list. Each row is inflated from one layout
 * and bound to a view holder. A row click comes back here as a position and is turned into the
 * current item for the caller's listener.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

/**
 * 互動 K 線圖，左上角 [MainChartType] 切換選單的 adapter
 */
class MainChartTypeAdapter(
    private val onItemClickedListener: (MainChartTypeItem) -> Unit
) : ListAdapter<MainChartTypeItem, MainChartTypeViewHolder>(MainChartTypeDiffCallback()) {

    /**
     * After a list change a clicked position can be -1 or past the end, so such clicks are dropped
     * rather than reaching getItem.
     */
    private val onPositionClickedListener = { position: Int ->
        if (position >= 0 && position < itemCount) {
            onItemClickedListener(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainChartTypeViewHolder {
        val itemView = parent.inflate(R.layout.item_k_main_chart_type)

        return MainChartTypeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MainChartTypeViewHolder, position: Int) {
        holder.onBind(getItem(position), onPositionClickedListener)
    }

    override fun onViewRecycled(holder: MainChartTypeViewHolder) {
        holder.recycle()
    }
}
