/*
 * Binds one cost row: a checkable label and a colour line. A click toggles the check in the view,
 * then reports the holder's adapter position through the listener set in bind, which recycle
 * clears.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.cost

import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemKCostSettingBinding

class CostViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ItemKCostSettingBinding.bind(itemView)

    private var onPositionEventListener: ((Int) -> Unit)? = null

    init {
        binding.costCheckedTextView.setOnClickListener {
            (it as CheckedTextView).toggle()
            onPositionEventListener?.invoke(adapterPosition)
        }
    }

    fun bind(item: CostItem, onPositionEventListener: ((Int) -> Unit)?) {
        this.onPositionEventListener = onPositionEventListener
        with(binding) {
            costCheckedTextView.apply {
                text = item.name
                // Overwrites any click-made toggle with the item's isSelected on every bind.
                isChecked = item.isSelected
            }
            colorLineView.setBackgroundColor(item.dataColor)
        }
    }

    fun recycle() {
        this.onPositionEventListener = null
    }

}
