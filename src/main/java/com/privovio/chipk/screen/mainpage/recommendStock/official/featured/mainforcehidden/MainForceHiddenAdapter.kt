/*
 * Shows main-force-hidden stock rows in a RecyclerView and picks a locked or unlocked layout for
 * each item from isLocked. ListAdapter diffs the lists through MainForceHiddenItemCallback. Each
 * bind sets an animation flag from its payloads and passes it to the holder. Unlocked holders also
 * receive the whole current list.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R

/**
 * 主力暗吃
 */
class MainForceHiddenAdapter : ListAdapter<MainForceHiddenData, RecyclerView.ViewHolder>(MainForceHiddenItemCallback()) {
    /**
     * One flag shared by all holders; it is true only when the latest bind carried change
     * payloads.
     */
    private var isDisplayChangedAnimation = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MainForceHiddenLockedViewHolder.MAIN_FORCE_HIDDEN_LOCKED_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mainforce_poured_locked, parent, false)
                MainForceHiddenLockedViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mainforce_poured_unlocked, parent, false)
                MainForceHiddenUnlockedViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MainForceHiddenLockedViewHolder -> holder.bind(getItem(position), isDisplayChangedAnimation)
            is MainForceHiddenUnlockedViewHolder -> {
                holder.setCurrentList(currentList,getItem(position))
                holder.bind(getItem(position), isDisplayChangedAnimation)
            }
        }
    }

    /**
     * RecyclerView calls this overload for every bind, so the flag is recomputed each time; an
     * empty payload list means a full rebind without animation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // 標記此次渲染需要啟用動畫
        isDisplayChangedAnimation = payloads.isNotEmpty()
        // 後面動作交給原本的 binding 處理
        onBindViewHolder(holder, position)
    }

    override fun getItemViewType(position: Int): Int {
        // Any view type other than the locked one falls to the unlocked layout in
        // onCreateViewHolder.
        return if (getItem(position).isLocked.not()) MainForceHiddenUnlockedViewHolder.MAIN_FORCE_HIDDEN_UNLOCKED_VIEW_TYPE else MainForceHiddenLockedViewHolder.MAIN_FORCE_HIDDEN_LOCKED_VIEW_TYPE
    }

    /**
     * Flash values: view alpha 1, animator end alpha 0, 600 ms duration and 300 ms start delay.
     */
    companion object {
        /**
         * （0..1），透明度結束值
         */
        const val FLASH_ANIMATOR_ALPHA = 0f

        /**
         * 此 view 顯示的透明度，需要維持顯示效果
         * （0..1），透明度結束值
         */
        const val FLASH_VIEW_ALPHA = 1f

        /**
         * 動畫執行時長
         */
        const val FLASH_DURATION = 600L

        /**
         * 閃爍效果延遲毫秒秒數
         */
        const val FLASH_START_DELAY = 300L
    }
}
