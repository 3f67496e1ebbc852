/*
 * Feature row whose icon starts the inventory animation when the holder is created. Clicks report
 * the adapter position through the callback set in bind.
 */
package com.privovio.chipk.screen.mainpage.other.otherfeature

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.privovio.chipk.R

class InventoryViewHolder(itemView: View) : BaseOtherFeatureViewHolder(itemView) {

        init {
                with(itemView) {
                        findViewById<ImageView>(R.id.icon_imageView).apply {
                                startAnimation(AnimationUtils.loadAnimation(itemView.context, R.anim.inventory_go_fetch_icon_anim))
                        }
                }
        }

        init {
                itemView.setOnClickListener {
                        // This can be -1 during layout changes; the adapter's callback ignores it.
                        onPositionListener?.invoke(adapterPosition)
                }
        }
}
