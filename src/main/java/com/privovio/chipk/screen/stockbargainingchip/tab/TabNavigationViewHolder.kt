/*
 * Row view for one tab that shows its title, styles it as selected or not, and passes its adapter
 * position to the click callback set in bind.
 */
package com.privovio.chipk.screen.stockbargainingchip.tab

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class TabNavigationViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
    viewGroup.inflate(R.layout.item_tab_navigation)
) {

    private var onPositionClickListener: ((Int) -> Unit)? = null

    init {
        // Registered once; the field is read at click time, so rebinding swaps the callback
        // without registering again.
        itemView.setOnClickListener {
            onPositionClickListener?.invoke(adapterPosition)
        }
    }

    fun bind(item: TabNavigationItem, onPositionClickListener: ((Int) -> Unit)) {
        this.onPositionClickListener = onPositionClickListener

        val tabTextView = itemView.findViewById<TextView>(R.id.tab_textView)
        tabTextView.text = item.tab.title

        // Selected rows use color_242424 text on the selected background, and other rows use white
        // text on the unselected background.
        val textColor = if (item.selected) {
            ContextCompat.getColor(itemView.context, R.color.color_242424)
        } else {
            ContextCompat.getColor(itemView.context, R.color.white)
        }
        val backgroundResId = if (item.selected) {
            R.drawable.tab_navigation_selected_background
        } else {
            R.drawable.tab_navigation_unselected_background
        }
        itemView.findViewById<TextView>(R.id.tab_textView).setTextColor(textColor)
        itemView.setBackgroundResource(backgroundResId)
    }

    fun recycle() {
        // After recycling, clicks do nothing until the next bind.
        this.onPositionClickListener = null
    }
}
