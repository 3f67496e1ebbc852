/*
 * Inflates item_index_analysis as the row view. Each bind writes the item's subject and value into
 * two TextViews and tints the value text.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.chipanalysis

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

/**
 * 各個解析 ViewHolder
 */
class AnalysisViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_index_analysis)) {

    /**
     * 綁定資料
     *
     * @param item [AnalysisItem]
     */
    fun bind(item: AnalysisItem) {
        itemView.findViewById<TextView>(R.id.subject_textView).text = item.subject
        itemView.findViewById<TextView>(R.id.value_textView).text = item.value
        // valueColor is passed to setTextColor as a packed color int, not as a color resource id.
        itemView.findViewById<TextView>(R.id.value_textView).setTextColor(item.valueColor)
    }
}
