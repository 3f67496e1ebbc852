/*
 * Binds one group row: the item's name goes into the text, and its selected and enabled state are
 * set as view state flags on both the layout and the text.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.group

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemKGroupBinding

class GroupViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val binding: ItemKGroupBinding
    private var onPositionEventListener: ((Int) -> Unit)? = null

    init {
        binding = ItemKGroupBinding.bind(itemView)
        binding.root.setOnClickListener {
            onPositionEventListener?.invoke(adapterPosition)
        }
    }

    fun bind(item: GroupItem, onPositionEventListener: ((Int) -> Unit)?) {
        this.onPositionEventListener = onPositionEventListener

        binding.groupLinearLayout.apply {
            isSelected = item.isSelected
            // Activated is the inverse of enabled, so an item with isEnabled false sets
            // isActivated true. Clicks are still reported for disabled items; only their look
            // changes.
            isActivated = item.isEnabled.not()
        }
        binding.groupTextView.apply {
            text = item.name
            isSelected = item.isSelected
            isActivated = item.isEnabled.not()
        }
    }

    fun recycle() {
        onPositionEventListener = null
    }
}
