/*
 * Builds the two ViewPager2 pages of the custom group forum, popular and latest, and each page
 * creates a Forum3Fragment filtered to the given stock ids. getTabs caps the id list once and
 * hands that same list to both tabs. Each tab's title comes from its constructor string and its id
 * from hashCode.
 */
package com.privovio.chipk.screen.mainpage.customGroup.forum

import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.list.Forum3Fragment
import com.privovio.chipk.screen.forum.v3.list.ForumListType
import module.viewpager.ViewPager2Item

/**
 * 看板 - 新 - 熱門 or 最新
 *
 */
sealed class CustomGroupForumTab(
    private val _title: String
) : ViewPager2Item {

    companion object {

        private const val MAX_STOCK_ID_COUNT = 99

        @JvmStatic
        fun getTabs(stockIds: List<String>): List<CustomGroupForumTab> {
            // Both tabs get the first 99 ids; a shorter list passes through whole, and an empty
            // list gives tabs with no stocks.
            return listOf(
                Popular(stockIds.take(MAX_STOCK_ID_COUNT)),
                Latest(stockIds.take(MAX_STOCK_ID_COUNT))
            )
        }

    }

    /**
     * A data class hashCode depends only on stockIds, so a tab rebuilt with an equal list keeps
     * the same id.
     */
    override val id: Long
        get() = hashCode().toLong()

    override val title: String
        get() = _title

    /**
     * 熱門
     */
    data class Popular(
        val stockIds: List<String>
    ) : CustomGroupForumTab("最熱") {

        override fun createFragment(): Fragment {
            return Forum3Fragment.newInstance("自選股討論").apply {
                // Each id is wrapped in a Stock with an empty second field, keeping the list
                // order.
                setForumListType(ForumListType.Popular.Stock(stockIds.map { com.privovio.chipk.internal.Stock(it, "") }))
                setEmptyListLayoutResource(R.layout.layout_no_article_popular_stocks)
                setShowTags(true)
            }
        }
    }

    /**
     * 最新
     */
    data class Latest(
        val stockIds: List<String>
    ) : CustomGroupForumTab("最新") {

        override fun createFragment(): Fragment {
            return Forum3Fragment.newInstance("自選股討論").apply {
                // Unlike the popular tab, this list type also takes a false flag and uses its own
                // empty-list layout.
                setForumListType(ForumListType.Latest.Stock(stockIds.map { com.privovio.chipk.internal.Stock(it, "") }, false))
                setEmptyListLayoutResource(R.layout.layout_no_article_custom_group)
                setShowTags(true)
            }
        }
    }
}
