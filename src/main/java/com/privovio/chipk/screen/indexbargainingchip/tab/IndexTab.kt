/*
 * Defines the fixed set of tabs on the index analysis screen, each a ViewPager2Item whose
 * createFragment wraps a BuildInTab value in a TabContentWrapperFragment. The pager reads id and
 * title, which both come from get_title(), while getLogTitle supplies the name sent to analytics.
 * Most tabs are singleton objects titled by a companion constant. Realtime and IndexKLine are data
 * classes built with a caller-supplied title, so the same content can appear under different
 * labels.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab

import module.viewpager.ViewPager2Item

/**
 * 大盤分析, Tab
 */
sealed class IndexTab(private val _title: String) : ViewPager2Item {
    /**
     * 取得 Tab 名稱, for Analyze Log
     */
    abstract fun getLogTitle(): String

    /**
     * 取得 Tab 名稱
     */
    open fun get_title() = _title

    /**
     * Convert title to id
     */
    // The id is derived from the title text, so two tabs with the same title share an id, and
    // renaming a tab changes its id.
    override val id: Long
        get() = get_title().hashCode().toLong()

    /**
     * 取得 Tab 名稱
     */
    override val title: String
        get() = get_title()

    /**
     * 即時
     */
    data class Realtime(private val _title: String) :
        IndexTab(_title) {
        // Whatever title this tab is given, its content is always BuildInTab.Realtime; only the
        // label and the title-derived id change.
        override fun createFragment() =
            TabContentWrapperFragment.newInstance(BuildInTab.Realtime)

        override fun get_title(): String {
            return _title
        }

        // Returns the constant rather than the shown title, so every Realtime tab logs the same
        // name even when its displayed title, and therefore its id, differs.
        override fun getLogTitle(): String {
            return TITLE_TAIWAN_INDEX_REALTIME
        }
    }

    /**
     * 討論
     */
    object Forum : IndexTab(TITLE_FORUM) {
        /**
         * Unlike the other tabs, the Forum content gets a fixed string argument passed through to
         * BuildInTab.Forum.
         */
        override fun createFragment() =
            TabContentWrapperFragment.newInstance(BuildInTab.Forum("大盤內頁"))

        /**
         * For singleton tabs the logged name is simply the display title taken from the companion
         * constant.
         */
        override fun getLogTitle(): String {
            return get_title()
        }
    }

    /**
     * K線
     */
    data class IndexKLine(private val _title: String) :
        IndexTab(_title) {
        override fun createFragment() =
            TabContentWrapperFragment.newInstance(BuildInTab.IndexKLine)

        override fun get_title(): String {
            return _title
        }

        /**
         * Like Realtime, this logs the fixed K-line constant regardless of the label the tab was
         * built with.
         */
        override fun getLogTitle(): String {
            return TITLE_TAIWAN_INDEX_K_LINE
        }
    }

    /**
     * 籌碼分析
     */
    object ChipAnalysis : IndexTab(TITLE_CHIP_ANALYSIS) {
        override fun createFragment() =
            TabContentWrapperFragment.newInstance(BuildInTab.ChipAnalysis)

        override fun getLogTitle(): String {
            return get_title()
        }
    }

    /**
     * 外資
     */
    object Foreign : IndexTab(TITLE_FOREIGN) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.Foreign)
        }

        override fun getLogTitle(): String {
            return get_title()
        }
    }

    /**
     * 主力
     */
    object MainForce : IndexTab(TITLE_MAIN_FORCE) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.MainForce)
        }

        override fun getLogTitle(): String {
            return get_title()
        }
    }

    /**
     * 官股
     */
    object Government : IndexTab(TITLE_GOVERNMENT) {
        override fun createFragment() =
            TabContentWrapperFragment.newInstance(BuildInTab.Government)

        override fun getLogTitle(): String {
            return get_title()
        }
    }

    /**
     * 證券借貸比
     */
    object SecuritiesLending : IndexTab(TITLE_SECURITIES_LENDING) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.SecuritiesLending)
        }

        override fun getLogTitle(): String {
            return get_title()
        }
    }

    /**
     * 漲跌家數
     */
    object Change : IndexTab(TITLE_CHANGE) {
        /**
         * Maps to BuildInTab.CompositeChange, not to a value named Change.
         */
        override fun createFragment() =
            TabContentWrapperFragment.newInstance(BuildInTab.CompositeChange)

        override fun getLogTitle(): String {
            return get_title()
        }
    }

    /**
     * Singleton tabs take their titles from these constants, so editing one renames that tab and
     * also changes its id.
     */
    companion object {
        const val TITLE_TAIWAN_INDEX_REALTIME = "即時"
        const val TITLE_FORUM = "討論"
        const val TITLE_TAIWAN_INDEX_K_LINE = "K線"
        const val TITLE_CHIP_ANALYSIS = "籌碼日報"
        const val TITLE_FOREIGN = "外資"
        const val TITLE_MAIN_FORCE = "主力"
        const val TITLE_GOVERNMENT = "官股"
        const val TITLE_SECURITIES_LENDING = "資券"
        const val TITLE_CHANGE = "漲跌家數"
        const val TITLE_OTHER_REALTIME = "今日走勢"
        const val TITLE_OTHER_K_LINE = "技術分析"
    }
}
