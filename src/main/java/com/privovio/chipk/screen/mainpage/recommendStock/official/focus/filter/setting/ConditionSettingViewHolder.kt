/*
 * Shows one condition in a TextView row, with the title as its text and the selection as its
 * activated state. A tap sends the holder's current adapterPosition to the listener stored by the
 * latest bind.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ConditionSettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var changeSelectStateListener: ChangeSelectStateListener? = null

    interface ChangeSelectStateListener {
        fun changeState(position: Int)
    }

    /**
     * This runs once per holder. If itemView is not a TextView, no click is handled and bind
     * changes nothing.
     */
    init {
        (itemView as? TextView)?.setOnClickListener {
            // The listener is null before the first bind, so such a tap is dropped.
            changeSelectStateListener?.changeState(adapterPosition)
        }
    }

    fun bind(
        conditionSetting: ConditionSetting,
        changeSelectStateListener: ChangeSelectStateListener
    ) {
        this.changeSelectStateListener = changeSelectStateListener

        (itemView as? TextView)?.apply {
            text = conditionSetting.condition.title
            isActivated = conditionSetting.selected
        }
    }
}
