/*
 * Describes the personal channel's pager tabs. Each tab has a title, an id and a factory building
 * a Forum3Fragment set to one list type. Own channels get article and bookmark tabs; other
 * channels get only the article tab.
 */
package com.privovio.chipk.screen.channel

import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.list.Forum3Fragment
import com.privovio.chipk.screen.forum.v3.list.ForumListType
import module.viewpager.ViewPager2Item

sealed class PersonalChannelTab(private val _title: String) : ViewPager2Item {

    /**
     * Taken from hashCode, so Article tabs with equal fields share an id. Bookmark, a plain
     * object, keeps one id for the process's life.
     */
    override val id: Long
        get() = hashCode().toLong()

    override val title: String
        get() = _title

    data class Article(val channelId: Long, val isUserChannel: Boolean) :
        PersonalChannelTab(_title = "動態牆") {

        override fun createFragment(): Fragment {
            return Forum3Fragment.newInstance("個人頁").apply {
                setForumListType(ForumListType.Latest.Channel(channelId))
                setShowTags(true)

                // Own and others' channels get different empty-list layouts.
                setEmptyListLayoutResource(
                    if (isUserChannel) {
                        R.layout.layout_no_article_my_channel
                    } else {
                        R.layout.layout_no_article_others_channel
                    }
                )
            }
        }
    }

    object Bookmark : PersonalChannelTab(_title = "收藏文章") {
        override fun createFragment(): Fragment {
            return Forum3Fragment.newInstance("個人頁").apply {
                setForumListType(ForumListType.Latest.Bookmark)
                setShowTags(true)
                setEmptyListLayoutResource(R.layout.layout_no_article_bookmark)
            }
        }
    }

    companion object {

        /**
         * For example, (42, true) gives [Article(42, true), Bookmark], and (42, false) gives
         * [Article(42, false)].
         */
        fun getPersonalChannelTabs(channelId: Long, isUserChannel: Boolean): List<PersonalChannelTab> {
            return if (isUserChannel) {
                listOf(
                    Article(channelId, isUserChannel),
                    Bookmark
                )
            } else {
                listOf(
                    Article(channelId, isUserChannel)
                )
            }
        }
    }
}
