/*
 * Defines the three pages of the news forum pager as a sealed hierarchy, and each page builds its
 * own forum-list fragment. Popular and Latest carry the popular stocks' ids and names and pair
 * them into stock objects for their list type, while Followed needs no data. values returns the
 * pages in the fixed order the pager uses as positions.
 */
package com.privovio.chipk.screen.mainpage.news.forum

import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.list.Forum3Fragment
import com.privovio.chipk.screen.forum.v3.list.ForumListType
import module.viewpager.ViewPager2Item

sealed class NewsForumTab(private val _title: String) : ViewPager2Item {

    override val title: String
        get() = _title

    /**
     * The id comes from the title alone, so a Popular tab built from different stock lists keeps
     * the same id.
     */
    override val id: Long
        get() = title.hashCode().toLong()

    data class Popular(
        val stockIds: List<String>,
        val stockNames: List<String>,
    ) : NewsForumTab("最熱門") {
        override fun createFragment(): Fragment {
            return Forum3Fragment.newInstance("熱門討論").apply {
                // zip pairs ids with names by index and drops any extra entries when the lists
                // differ in length.
                setForumListType(ForumListType.Popular.Stock(
                    stockIds.zip(stockNames) { id, name -> com.privovio.chipk.internal.Stock(id, name) }
                ))
                setShowTags(true)
            }
        }
    }

    data class Latest(
        val stockIds: List<String>,
        val stockNames: List<String>
    ) : NewsForumTab("最新") {
        override fun createFragment(): Fragment {
            // All three tabs pass the same string to newInstance and differ only in what is set on
            // the fragment afterwards.
            return Forum3Fragment.newInstance("熱門討論").apply {
                setForumListType(ForumListType.Latest.Stock(
                    stockIds.zip(stockNames) { id, name -> com.privovio.chipk.internal.Stock(id, name) },
                    showInput = false
                ))
                setShowTags(true)
            }
        }
    }

    object Followed : NewsForumTab("已追蹤") {
        override fun createFragment(): Fragment {
            return Forum3Fragment.newInstance("熱門討論").apply {
                setForumListType(ForumListType.Latest.FollowedChannel)
                setEmptyListLayoutResource(R.layout.layout_no_article_following)
                setShowTags(true)
            }
        }
    }

    companion object {
        fun values(stockIds: List<String>, stockNames: List<String>): List<NewsForumTab> {
            return listOf(
                Popular(stockIds, stockNames),
                Latest(stockIds, stockNames),
                Followed
            )
        }
    }
}
