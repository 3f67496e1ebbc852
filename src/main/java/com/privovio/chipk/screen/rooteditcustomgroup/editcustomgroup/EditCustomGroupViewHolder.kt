/*
 * Shows one custom-group row and forwards taps on its delete, edit and move icons as events to a
 * callback. The icon listeners are set once, when the holder is created. bind swaps the callback
 * in and recycle clears it, so one holder can serve many rows in turn.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup

import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class EditCustomGroupViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_edit_custom_group)) {

    private var onPositionEventListener: ((EditCustomGroupEvent, EditCustomGroupViewHolder, Int) -> Unit)? =
        null

    init {
        itemView.findViewById<ImageView>(R.id.delete_imageView)
            .setOnClickListener {
                sendEvent(EditCustomGroupEvent.DELETE)
            }
        itemView.findViewById<ImageView>(R.id.edit_imageView)
            .setOnClickListener {
                sendEvent(EditCustomGroupEvent.RENAME)
            }
        // The move icon reports SWAP on touch-down and consumes that gesture; every other touch
        // action returns false.
        itemView.findViewById<ImageView>(R.id.move_imageView)
            .setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        sendEvent(EditCustomGroupEvent.SWAP)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
    }

    fun bind(
        customGroup: EditCustomGroupItem,
        onPositionEventListener: ((EditCustomGroupEvent, EditCustomGroupViewHolder, Int) -> Unit)?
    ) {
        this.onPositionEventListener = onPositionEventListener
        itemView.findViewById<TextView>(R.id.item_title_textView).text = customGroup.customGroupName
    }

    fun recycle() {
        // After this, taps on a recycled row call nothing until the next bind.
        onPositionEventListener = null
    }

    private fun sendEvent(event: EditCustomGroupEvent) {
        // adapterPosition is read when the event fires, so it reflects moves since bind and can be
        // NO_POSITION (-1).
        onPositionEventListener?.invoke(event, this, adapterPosition)
    }
}
