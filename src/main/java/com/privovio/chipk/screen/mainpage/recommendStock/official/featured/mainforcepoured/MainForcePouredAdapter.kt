/*
 * Binds MainForcePouredData rows into a RecyclerView, choosing a locked or unlocked row layout for
 * each item from its isLocked flag. getItemViewType picks the type and onCreateViewHolder inflates
 * the matching holder. onBindViewHolder passes each item plus one adapter-wide flash flag. The
 * payload overload sets that flag before delegating, so the flash only plays on partial updates.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R

class MainForcePouredAdapter :
    ListAdapter<MainForcePouredData, RecyclerView.ViewHolder>(MainForcePouredItemCallback()) {

    companion object {
        // 刷新時閃爍效果起始延遲時間
        const val FLASH_START_DELAY = 300L

        // 刷新時閃爍效果時間
        const val FLASH_DURATION = 600L

        // 刷新時閃爍效果起始值
        const val FLASH_VIEW_ALPHA = 1F

        // 刷新時閃爍效果結束值
        const val FLASH_ANIMATOR_ALPHA = 0F
    }

    // 用來判斷是否需要閃爍效果
    private var isDisplayChangedAnimation: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == MainForcePouredLockedViewHolder.MAIN_FORCE_POURED_LOCKED_VIEW_TYPE) {
            MainForcePouredLockedViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mainforce_poured_locked, parent, false)
            )
        } else {
            MainForcePouredUnlockedViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mainforce_poured_unlocked, parent, false)
            )
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MainForcePouredLockedViewHolder -> holder.bind(
                getItem(position),
                isDisplayChangedAnimation
            )
            is MainForcePouredUnlockedViewHolder -> {
                // Unlocked rows also get the adapter's whole current list with their own item,
                // before bind runs.
                holder.setCurrentList(currentList, getItem(position))
                holder.bind(
                    getItem(position),
                    isDisplayChangedAnimation
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // 差分更新
        isDisplayChangedAnimation = payloads.isNotEmpty()
        // Every bind goes through this overload, so the shared flag is reset on each call: an
        // empty payload list (a full rebind) clears it and any payload sets it, before the
        // two-argument bind reads it.
        onBindViewHolder(holder, position)
    }

    /**
     * Only items with isLocked true get the locked type; every other item, including one with the
     * default false, uses the unlocked layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).isLocked) MainForcePouredLockedViewHolder.MAIN_FORCE_POURED_LOCKED_VIEW_TYPE else MainForcePouredUnlockedViewHolder.MAIN_FORCE_POURED_UNLOCKED_VIEW_TYPE
}
