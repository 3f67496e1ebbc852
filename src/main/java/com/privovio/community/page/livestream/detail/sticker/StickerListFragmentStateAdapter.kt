/*
 * Supplies the sticker pager's pages from a list of folder strings: position 0 always becomes a
 * history page, and each later position becomes a sticker page for the folder at that index.
 */
package com.privovio.community.page.livestream.detail.sticker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.privovio.community.page.livestream.detail.sticker.item.StickerFragment

internal class StickerListFragmentStateAdapter : FragmentStateAdapter {
    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    constructor(fragment: Fragment) : super(fragment)

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(
        fragmentManager,
        lifecycle
    )

    /**
     * The fragment sets this before calling notifyDataSetChanged. The item count equals its size,
     * so an empty list shows no pages and a one-item list shows only history.
     */
    var stickerFolders: List<String> = listOf()

    override fun getItemCount(): Int = stickerFolders.size

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            // 歷史紀錄
            StickerFragment.newHistory()
        } else {
            StickerFragment.newSticker(folderName = stickerFolders[position])
        }
    }
}
