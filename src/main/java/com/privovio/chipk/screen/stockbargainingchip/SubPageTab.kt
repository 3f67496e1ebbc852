/*
 * Lists the sub-page tabs of the stock detail screen, each with a display title, an analytics
 * event name, a stored number and a factory that wraps a built-in tab in
 * TabContentWrapperFragment. The companion builds the tab order from the user's saved list of
 * numbers, which comes from SharedPreferencesManager and is read again on every call. Saved tabs
 * come first, and every tab that was not saved follows in declaration order. Each entry appears
 * exactly once in the result.
 */
package com.privovio.chipk.screen.stockbargainingchip

import com.privovio.chipk.screen.stockbargainingchip.tab.BuildInTab
import com.privovio.chipk.screen.stockbargainingchip.tab.TabContentWrapperFragment
import module.SharedPreferencesManager
import module.viewpager.ViewPager2Item

/**
 * Declaration order is the default tab order. The value field, not the ordinal, is the stable key
 * that is saved and matched, so entries can be moved without breaking saved orders.
 */
enum class SubPageTab(
    private val _title: String,
    /**
     * Firebase事件名稱
     */
    val firebaseEventName: String,
    /**
     * 頁籤的固定值，用於頁籤排序的儲存與比對
     */
    val value: Int
) : ViewPager2Item {
    Realtime("即時", firebaseEventName = "Realtime", value = 0) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.Realtime)
        }
    },
    Forum("討論", firebaseEventName = "FourmList", value = 1) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.Forum("個股內頁"))
        }
    },
    KChart("K線", firebaseEventName = "CndlChart", value = 2) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.KLine)
        }
    },
    ChipAnalysis("籌碼日報", firebaseEventName = "ChipDay", value = 3) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.ChipAnalysis)
        }
    },
    /**
     * Values do not follow declaration order: 15 to 18 sit among 0 to 14. Changing or reusing a
     * value would attach a saved position to a different tab.
     */
    WinRateAnalysis("勝率分析", firebaseEventName = "WinRate", value = 18) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.WinRateAnalysis)
        }
    },
    LegalTarget("法人目標", firebaseEventName = "LegalTarget", value = 15) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.LegalTarget)
        }
    },
    LegalPerson("法人", firebaseEventName = "LeglPrsn", value = 4) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.LegalPerson)
        }
    },
    MainForce("主力", firebaseEventName = "MainForce", value = 5) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.MainForce)
        }
    },
    FundHeld("基金持股", firebaseEventName = "FundStock", value = 16) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.FundHeld)
        }
    },
    News("新聞", firebaseEventName = "News", value = 6) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.News)
        }
    },
    ChipDistribution("籌碼分佈", firebaseEventName = "ChipsDistribution", value = 7) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.ChipDistribution)
        }
    },
    SecuritiesLending("資券", firebaseEventName = "Securities", value = 8) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.SecuritiesLending)
        }
    },
    Trader("大戶", firebaseEventName = "LargeTratgder", value = 9) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.Trader)
        }
    },
    Revenue("營收", firebaseEventName = "Revenue", value = 10) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.Revenue)
        }
    },
    Profit("獲利", firebaseEventName = "Profit", value = 11) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.Profit)
        }
    },
    FinancialReport("財報", firebaseEventName = "FinancialReport", value = 17) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.FinancialReport)
        }
    },
    Dividend("除權息", firebaseEventName = "ExDividends", value = 12) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.Dividend)
        }
    },
    CompanyCalendar("行事曆",firebaseEventName = "Calender", value = 13) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.CompanyCalendar)
        }
    },
    BasicInformation("個股資訊", firebaseEventName = "Information", value = 14) {
        override fun createFragment(): TabContentWrapperFragment {
            return TabContentWrapperFragment.newInstance(BuildInTab.BasicInformation)
        }
    };

    override val title: String
        get() = _title

    /**
     * The item id comes from value, so it stays the same for a tab whatever its position in a
     * reordered list.
     */
    override val id: Long
        get() = value.toLong()

    companion object {
        private fun getDefaultTabs(): List<SubPageTab> {
            return values().toList()
        }

        // Returns null when nothing has been saved, and getTabs treats that the same as an empty
        // list.
        private fun getSavedTab(): List<Int>? {
            return SharedPreferencesManager.getInstance().savedStockTabOrder
        }

        /**
         * 使用者儲存的頁籤順序在前，其餘預設頁籤接在後面
         */
        @JvmStatic
        fun getTabs(): List<SubPageTab> {
            val savedTab = getSavedTab().orEmpty()
            val defaultTabs = getDefaultTabs()
            // mapNotNull drops saved numbers that match no entry. union keeps the first occurrence
            // of each tab in order and then adds the defaults that are missing. For example, saved
            // [5, 99, 0, 5] gives MainForce, Realtime, then Forum, KChart, ChipAnalysis and the
            // rest in declaration order, without MainForce or Realtime again.
            return savedTab.mapNotNull { id ->
                fromValue(id)
            }.union(defaultTabs).toList()
        }

        // This builds the whole tab list, reading preferences again, only to take its first
        // element. With nothing saved the result is Realtime, the first declared entry.
        @JvmStatic
        fun getFirstTab(): SubPageTab = getTabs().firstOrNull() ?: Realtime

        // Looks through the entries one by one for a matching value, and returns null for any
        // number that no entry uses.
        fun fromValue(value: Int): SubPageTab? {
            return getDefaultTabs().firstOrNull {
                it.value == value
            }
        }
    }
}
