/*
 * Binds one reward to the small card layout, with the same field mapping as the large card. The
 * click callback is stored in onBind and cleared in recycle, so the init listener only reports
 * positions while the holder is bound.
 */
package com.privovio.chipk.screen.loginreward.main.adapter

import android.view.View

import com.privovio.chipk.databinding.ItemLoginRewardBinding
import com.privovio.chipk.screen.loginreward.main.data.RewardItem

import module.ChipKImage

/**
 * 一般的禮物狀態
 */
class LittleGiftViewHolder(view: View) : GiftBaseViewHolder(view) {

    val binding: ItemLoginRewardBinding = ItemLoginRewardBinding.bind(view)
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

        // For day 3 this yields "第3天".
        val title = "第" + item.day + "天"
        binding.titleTextView.text = title
        ChipKImage.displayImage(itemView.context, item.image, binding.iconImageView)
        binding.contentTextView.text = item.name
        // Set on both branches because a reused holder may still show the overlay from its
        // previous item.
        binding.gotGiftConstraintLayout.visibility = if (item.isReceived) View.VISIBLE else View.GONE
    }

    override fun recycle() {
        onPositionEventListener = null
    }
}
