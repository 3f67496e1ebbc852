/*
 * Shows one chart-type row as its name on a background colored by selection, and reports clicks by
 * position. The click handler is set once in init, but its listener is swapped on each bind and
 * cleared on recycle, so a recycled row reports nothing.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemKMainChartTypeBinding
import com.privovio.loginlibrary.extension.getColorCompat

class MainChartTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var onPositionClickedListener: ((Int) -> Unit)? = null

    private val binding = ItemKMainChartTypeBinding.bind(itemView)

    init {
        binding.root.setOnClickListener {
            // The position is read when the click happens, so it matches the row's current place
            // in the list.
            onPositionClickedListener?.invoke(adapterPosition)
        }
    }

    fun onBind(item: MainChartTypeItem, onPositionClickedListener: ((Int) -> Unit)?) {
        this.onPositionClickedListener = onPositionClickedListener

        binding.root.run {
            text = item.typeName
            val color = if (item.isSelected) {
                context.getColorCompat(R.color.color_757575)
            } else {
                context.getColorCompat(R.color.color_333333)
            }
            setBackgroundColor(color)
        }
    }

    fun recycle() {
        onPositionClickedListener = null
    }
}
