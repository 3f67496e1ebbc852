/*
 * Base row holder: subclasses draw a CustomGroupStock, while this class handles clicks. A click
 * reports ViewStock with the current adapter position through the listener stored by the public
 * bind, and recycle clears that listener. A long press is only logged.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupSetting
import module.chipk.FirebaseEvent

/**
 * 自訂選股 viewHolder
 */
abstract class CustomGroupStockViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var onPositionEventListener: ((ViewHolderEvent, Int) -> Unit)? = null

    init {
        /* 點擊item */
        itemView.setOnClickListener {
            // Does nothing before the first bind or after recycle, because the listener is null
            // then.
            onPositionEventListener?.invoke(ViewHolderEvent.ViewStock, adapterPosition)
        }
        /* 長按item只記錄事件，不消耗長按 */
        itemView.setOnLongClickListener {
            FirebaseEvent.CustomGroup.LongPressed.logEvent()
            // Returning false leaves the long press unconsumed.
            false
        }
    }

    /**
     * @param customGroupStock item
     */
    abstract fun bind(customGroupStock: CustomGroupStock, setting: CustomGroupSetting, changed: Boolean)

    /**
     * bind data
     * @param onPositionEventListener ViewHolder事件。資料來源 (event, position)。
     */
    fun bind(customGroupStock: CustomGroupStock, settings: CustomGroupSetting, onPositionEventListener: ((ViewHolderEvent, Int) -> Unit)?) {
        // The listener is stored before drawing, and the draw passes changed = false.
        this.onPositionEventListener = onPositionEventListener
        bind(customGroupStock, settings, false)
    }

    /**
     * 回收元件，防止memory leak
     */
    fun recycle() {
        onPositionEventListener = null
    }

}
