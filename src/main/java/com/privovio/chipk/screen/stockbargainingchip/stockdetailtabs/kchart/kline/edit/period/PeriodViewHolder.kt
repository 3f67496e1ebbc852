/*
 * Binds one period row: a selected item gets the period setting background, any other gets none,
 * and the text shows the item name.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.period

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemKPeriodSettingBinding

class PeriodViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val binding: ItemKPeriodSettingBinding
    private var onPositionEventListener: ((Int) -> Unit)? = null

    init {
        binding = ItemKPeriodSettingBinding.bind(itemView)
        // The click listener is set once at creation and reads the field, so it uses whatever
        // listener bind last stored.
        binding.root.setOnClickListener {
            onPositionEventListener?.invoke(adapterPosition)
        }
    }

    fun bind(item: PeriodItem, onPositionEventListener: ((Int) -> Unit)?) {
        this.onPositionEventListener = onPositionEventListener

        binding.root.apply {
            val drawable: Drawable? = if (item.isSelected) {
                ContextCompat.getDrawable(context, R.drawable.k_period_setting_background)
            } else null
            background = drawable
        }

        binding.periodTextView.text = item.name
    }

    fun recycle() {
        // Called from onViewRecycled, so clicks on a pooled view report nothing until it is bound
        // again.
        this.onPositionEventListener = null
    }
}
