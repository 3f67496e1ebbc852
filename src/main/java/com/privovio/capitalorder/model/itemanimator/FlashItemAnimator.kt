package com.privovio.capitalorder.model.itemanimator

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Flashes a row's [IFlash.flashView] when its content changes in place, so a new price in the
 * five best bids and asks catches the eye.
 */
class FlashItemAnimator : DefaultItemAnimator() {

    /**
     * A row that can flash: its flash view fades from visible to transparent.
     */
    interface IFlash {
        val flashView: View
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) = true

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        // The same holder is reused for an update, so it flashes instead of cross-fading.
        if (oldHolder === newHolder && newHolder is IFlash) {
            ObjectAnimator.ofFloat(newHolder.flashView, View.ALPHA, 1f, 0f).apply {
                duration = changeDuration
                start()
            }
            dispatchChangeFinished(newHolder, true)
            return false
        }
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }
}
