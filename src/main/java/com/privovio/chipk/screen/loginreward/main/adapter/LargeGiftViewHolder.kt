/*
 * Binds one reward to the large card layout: the day title, the image, the name, and a received
 * overlay. The click listener is set once in init and reads the callback stored at bind time, so a
 * click before onBind or after recycle does nothing.
 */
package com.privovio.chipk.screen.loginreward.main.adapter

import android.view.View

import com.privovio.chipk.databinding.ItemLoginRewardLargeGiftBinding
import com.privovio.chipk.screen.loginreward.main.data.RewardItem

import module.ChipKImage

/**
 * 大的禮物卡片
 */
class LargeGiftViewHolder(view: View) : GiftBaseViewHolder(view) {

    val binding: ItemLoginRewardLargeGiftBinding = ItemLoginRewardLargeGiftBinding.bind(view)
    private var onPositionEventListener: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            onPositionEventListener?.invoke(adapterPosition)
        }
    }

    override fun onBind(
        item: RewardItem,
        onPositionEventListener: ((Int) -> Unit)?
    ) {

        this.onPositionEventListener = onPositionEventListener

        // For day 5 this yields "第5天".
        val title = "第" + item.day + "天"
        binding.titleTextView.text = title
        ChipKImage.displayImage(itemView.context, item.image, binding.iconImageView)
        binding.contentTextView.text = item.name
        // Visibility is set on both branches because holders are reused, and a stale VISIBLE would
        // otherwise carry over to an unreceived reward.
        binding.gotGiftConstraintLayout.visibility = if (item.isReceived) View.VISIBLE else View.GONE
    }

    override fun recycle() {
        onPositionEventListener = null
    }
}
