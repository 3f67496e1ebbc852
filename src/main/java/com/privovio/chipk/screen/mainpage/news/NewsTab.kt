/*
 * Defines the four pages of the news pager in declaration order, which is also their pager
 * position. Each constant supplies its tab title, builds a new fragment for its page through
 * createFragment, and reports its own selection to Firebase under a fixed key. NewsTabFragment
 * hands these constants to its pager adapter as ViewPager2Item entries.
 */
package com.privovio.chipk.screen.mainpage.news

import androidx.fragment.app.Fragment
import com.privovio.chipk.screen.mainpage.news.forum.NewsForumPagerFragment
import com.privovio.chipk.screen.mainpage.news.headline.DailyHeadlineFragment
import com.privovio.chipk.screen.mainpage.news.note.NoteListFragment
import com.privovio.chipk.screen.mainpage.news.research.ResearchReportFragment
import module.chipk.FirebaseEvent
import module.viewpager.ViewPager2Item

enum class NewsTab(override val title: String, private val firebaseFrom: String) : ViewPager2Item {

    DailyHeadline("今日頭條", "today_headline") {
        override fun createFragment(): Fragment {
            return DailyHeadlineFragment.newInstance()
        }
    },
    NewsForum("熱門討論", "popular_forum") {
        override fun createFragment(): Fragment {
            return NewsForumPagerFragment()
        }
    },
    Note("投資誌", "investment_journal") {
        override fun createFragment(): Fragment {
            return NoteListFragment()
        }
    },
    ResearchReport("研究報告", "research_report") {
        override fun createFragment(): Fragment {
            return ResearchReportFragment.newInstance()
        }
    },
    ;

    /**
     * The page id is the String hash code of the title, so changing a title changes the id of that
     * page.
     */
    override val id: Long
        get() = title.hashCode().toLong()

    /**
     * Sends this tab's key, for example "today_headline" for DailyHeadline, as a NewsTabChanged
     * event.
     */
    fun logFirebaseSelected() {
        FirebaseEvent.NewsTabChanged(firebaseFrom).logEvent()
    }
}
