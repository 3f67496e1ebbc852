/*
 * Base holder for the console rows. bind(item, listener) stores the listener before running the
 * subclass bind, and subclasses report taps through sendEvent with the holder's current adapter
 * position. recycle clears the listener, so a recycled row sends nothing until it is bound again.
 */
package com.privovio.chipk.screen.notificationconsole

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var onItemEventListener: ((ItemEvent, position: Int) -> Unit)? = null

    fun bind(item: ViewItem, onItemEventListener: ((ItemEvent, position: Int) -> Unit)?) {
        this.onItemEventListener = onItemEventListener
        bind(item)
    }

    protected abstract fun bind(item: ViewItem)

    protected fun sendEvent(itemEvent: ItemEvent) {
        onItemEventListener?.invoke(itemEvent, adapterPosition)
    }

    fun recycle() {
        onItemEventListener = null
    }

    sealed class ItemEvent {
        object Open : ItemEvent()

        object Close : ItemEvent()

        object EnterSetting : ItemEvent()
    }
}
