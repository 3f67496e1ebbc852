/*
 * Shows one row of an editable stock list: the row text is the stock id and name, and it has a
 * delete button and a move handle. Both controls report an event to a callback given in bind,
 * along with this holder and its current adapter position. recycle clears the callback, so a
 * reused holder never reports to an earlier binding.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent

import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class EditCustomGroupContentViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
    viewGroup.inflate(R.layout.item_edit_custom_group_content, false)
) {
    /**
     * Stays null until bind and again after recycle, and while null, taps and touches are silently
     * dropped.
     */
    private var onPositionEventListener: ((event: EditCustomGroupContentEvent, holder: EditCustomGroupContentViewHolder, position: Int) -> Unit)? =
        null

    init {
        itemView.findViewById<ImageView>(R.id.delete_imageView).setOnClickListener {
            sendEvent(EditCustomGroupContentEvent.DELETE)
        }
        // Only ACTION_DOWN sends SWAP and consumes the gesture, so the move starts as soon as the
        // handle is pressed; every other action returns false.
        itemView.findViewById<ImageView>(R.id.move_imageView).setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                sendEvent(EditCustomGroupContentEvent.SWAP)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    fun bind(
        customGroup: EditCustomGroupContentItem,
        onPositionEventListener: (event: EditCustomGroupContentEvent, holder: EditCustomGroupContentViewHolder, beReplaceViewHolderPosition: Int) -> Unit
    ) {
        this.onPositionEventListener = onPositionEventListener
        itemView.findViewById<TextView>(R.id.item_title_textView).apply {
            text = "${customGroup.stockId} ${customGroup.stockName}"
        }
    }

    fun recycle() {
        onPositionEventListener = null
    }

    private fun sendEvent(event: EditCustomGroupContentEvent) {
        // The position is read when the event fires, not when the row is bound, so it follows
        // later moves; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        onPositionEventListener?.invoke(event, this, adapterPosition)
    }
}
