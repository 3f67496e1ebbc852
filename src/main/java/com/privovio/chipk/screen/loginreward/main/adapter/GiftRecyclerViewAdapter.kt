/*
 * Lists reward items in a RecyclerView, where every fifth position uses the large card layout and
 * the rest use the small one. Holders report clicks as adapter positions through
 * onPositionEventListener. The adapter maps that position back to its item and passes it to
 * itemEventListener. DiffUtil matches items by day and compares their contents with equals.
 */
package com.privovio.chipk.screen.loginreward.main.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.loginreward.main.data.RewardItem

/**
 * 禮物卡片列表 adapter
 */
class GiftRecyclerViewAdapter(private val itemEventListener: ((RewardItem) -> Unit)? = null) :
    ListAdapter<RewardItem, GiftBaseViewHolder>(RewardItemCallBack()) {

    /**
     * 卡片類型
     * LITTLE_GIFT : 小的
     * LARGE_GIFT  : 大的
     * 規則 : 每滿4個 [LITTLE_GIFT] 會出現一個 [LARGE_GIFT]
     */
    enum class GiftType(val type: Int) {
        LITTLE_GIFT(1),
        LARGE_GIFT(2)
    }

    /**
     * adapterPosition can be -1 (NO_POSITION) while an item is being removed, so positions outside
     * the list are dropped; if itemEventListener is null, clicks do nothing.
     */
    private val onPositionEventListener: (Int) -> Unit = { position ->
        if (position in 0 until itemCount) { //避免 position 越界
            itemEventListener?.invoke(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftBaseViewHolder {

        return when (viewType) {
            GiftType.LARGE_GIFT.type -> LargeGiftViewHolder(parent.inflate(R.layout.item_login_reward_large_gift))
            GiftType.LITTLE_GIFT.type -> LittleGiftViewHolder(parent.inflate(R.layout.item_login_reward))
            else -> LittleGiftViewHolder(parent.inflate(R.layout.item_login_reward))
        }
    }

    override fun onBindViewHolder(holder: GiftBaseViewHolder, position: Int) {
        holder.onBind(getItem(position), onPositionEventListener)
    }

    /**
     * 只要第5的倍數就要 [GiftType.LARGE_GIFT]
     */
    override fun getItemViewType(position: Int): Int {
        // Positions are zero-based: position 4 gives (4+1)%5 == 0 and is large, position 3 is
        // small, and positions 9 and 14 are large again.
        return if ((position + 1) % 5 == 0) GiftType.LARGE_GIFT.type else GiftType.LITTLE_GIFT.type
    }

    override fun onViewRecycled(holder: GiftBaseViewHolder) {
        super.onViewRecycled(holder)
        // Clears the holder's stored callback, so a recycled view cannot report clicks for a stale
        // binding.
        holder.recycle()
    }

    private class RewardItemCallBack : DiffUtil.ItemCallback<RewardItem>() {
        override fun areItemsTheSame(oldItem: RewardItem, newItem: RewardItem): Boolean {
            // Two items with the same day count as the same row, so a change to any other field is
            // treated as an update in place.
            return oldItem.day == newItem.day
        }

        override fun areContentsTheSame(oldItem: RewardItem, newItem: RewardItem): Boolean {
            return oldItem == newItem
        }
    }
}
