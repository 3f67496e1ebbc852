/*
 * Builds the two tabs of the inventory-stock forum, "popular" and "latest", from one shared list
 * of stock ids. Each tab keeps its title and makes its own forum list fragment when asked. Both
 * tabs use the same fragment type and the same tag setting, but they differ in list type and
 * empty-list layout.
 */
package com.privovio.chipk.screen.mainpage.inventory.forum

import androidx.fragment.app.Fragment

import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.list.Forum3Fragment
import com.privovio.chipk.screen.forum.v3.list.ForumListType

import module.viewpager.ViewPager2Item

/**
 * 庫存股的討論區種類
 */
sealed class InventoryForumTab(private val _title: String) : ViewPager2Item {
    companion object {
        @JvmStatic
        fun getTabs(
            stockIds: List<String>
        ): List<InventoryForumTab> {
            // The order of this list is the order of the tabs, so "popular" comes first. Both tabs
            // get the same ids list.
            return listOf(
                Popular(stockIds = stockIds),
                Latest(stockIds = stockIds)
            )
        }
    }

    override val id: Long
        get() = hashCode().toLong()
    /**
     * The title is fixed when the tab is created, from the constructor argument.
     */
    override val title: String = _title

    /**
     * 庫存股最熱文章
     */
    data class Popular(
        val stockIds: List<String>
    ) : InventoryForumTab("最熱") {
        override fun createFragment(): Fragment {
            return Forum3Fragment.newInstance("庫存股討論").apply {
                // Each id becomes a Stock for the popular-stock list.
                setForumListType(ForumListType.Popular.Stock(stockIds.map { com.privovio.chipk.internal.Stock(it, "") }))
                setEmptyListLayoutResource(R.layout.layout_no_article_popular_stocks)
                setShowTags(true)
            }
        }
    }

    /**
     * 庫存股最新文章
     */
    data class Latest(
        val stockIds: List<String>
    ) : InventoryForumTab("最新") {
        override fun createFragment(): Fragment {
            return Forum3Fragment.newInstance("庫存股討論").apply {
                // Unlike Popular, this passes showInput = false and uses its own empty-list
                // layout.
                setForumListType(ForumListType.Latest.Stock(
                    stockIds.map { com.privovio.chipk.internal.Stock(it, "") },
                    showInput = false
                ))
                setEmptyListLayoutResource(R.layout.layout_inventory_forum_no_article)
                setShowTags(true)
            }
        }
    }
}
