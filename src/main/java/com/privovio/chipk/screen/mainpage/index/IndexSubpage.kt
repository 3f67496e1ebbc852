/*
 * Defines the eight index subpages of the main page. Each one pairs a tab title, a product scope
 * and a deep link number with a factory method that builds its fragment. The companion object
 * lists the entries in a fixed order and maps a deep link number back to an entry by searching
 * that same list. Three entries share InternationalIndexPagerFragment and differ only by scope.
 * Three share UsaProductFragment, which receives both title and scope. The two entries with
 * Unknown scope build their own fragments, which take no arguments.
 */
package com.privovio.chipk.screen.mainpage.index

import androidx.fragment.app.Fragment
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.screen.mainpage.index.taiwanindex.TaiwanIndexFragment
import com.privovio.chipk.screen.mainpage.index.usa.UsaProductFragment
import com.privovio.chipk.screen.mainpage.index.western.WesternIndexFragment

@Suppress("EnumEntryName")
enum class IndexSubpage(
    val title: String,
    val productScope: ProductScope,
    val deepLinkValue: Int,
) {
    /**
     * This entry's Unknown scope is never passed on, because its factory calls newInstance with no
     * arguments.
     */
    TaiwanIndex(
        title = "台灣指數",
        productScope = ProductScope.Unknown,
        deepLinkValue = 0
    ) {
        override fun createFragment(): TaiwanIndexFragment {
            return TaiwanIndexFragment.newInstance()
        }
    },
    InternationalMarket(
        title = "國際股市",
        productScope = ProductScope.AsiaIndex,
        deepLinkValue = 1
    ) {
        // Passes this entry's own scope, so the shared pager fragment here receives AsiaIndex.
        override fun createFragment(): Fragment {
            return InternationalIndexPagerFragment.newInstance(
                productScope
            )
        }
    },
    GlobalFuture(
        title = "全球期貨",
        productScope = ProductScope.GlobalFutures,
        deepLinkValue = 2
    ) {
        override fun createFragment(): Fragment {
            return InternationalIndexPagerFragment.newInstance(
                productScope
            )
        }
    },
    WesternIndex(
        title = "歐美指數",
        productScope = ProductScope.Unknown,
        deepLinkValue = 3
    ) {
        override fun createFragment(): WesternIndexFragment {
            return WesternIndexFragment.newInstance()
        }
    },
    ForeignExchange(
        title = "國際外匯",
        productScope = ProductScope.ForeignExchange,
        deepLinkValue = 4
    ) {
        override fun createFragment(): Fragment {
            return InternationalIndexPagerFragment.newInstance(
                productScope
            )
        }
    },
    InternationalTechnology(
        title = "國際科技",
        productScope = ProductScope.USATechnology,
        deepLinkValue = 5
    ) {
        // The category argument receives the visible Chinese title itself, so editing a title also
        // changes what this fragment is given.
        override fun createFragment(): UsaProductFragment {
            return UsaProductFragment.newInstance(
                category = title,
                product = productScope
            )
        }
    },
    InternationalNonTechnology(
        title = "國際非科技",
        productScope = ProductScope.USANonTechnology,
        deepLinkValue = 6
    ) {
        override fun createFragment(): UsaProductFragment {
            return UsaProductFragment.newInstance(
                category = title,
                product = productScope
            )
        }
    },
    AmericanDepositaryReceipt(
        title = "台股ADR",
        productScope = ProductScope.TaiwanADR,
        deepLinkValue = 7
    ) {
        override fun createFragment(): UsaProductFragment {
            return UsaProductFragment.newInstance(
                category = title,
                product = productScope
            )
        }
    };

    /**
     * Every entry must override this; several narrow the return type to their concrete fragment
     * class.
     */
    abstract fun createFragment(): Fragment

    companion object {
        /**
         * Builds a new array on each call, in the same order as the declarations.
         */
        fun displayValues(): Array<IndexSubpage> {
            return arrayOf(
                TaiwanIndex,
                InternationalMarket,
                GlobalFuture,
                WesternIndex,
                ForeignExchange,
                InternationalTechnology,
                InternationalNonTechnology,
                AmericanDepositaryReceipt
            )
        }

        /**
         * 根據 deep link 數值 [type] 拿到對應的 [IndexSubpage]
         *
         * @param type 要確認的 deep link 數值
         * @return 確認後對應的 [IndexSubpage]，找不到時為 null
         */
        fun fromDeepLinkValue(type: Int): IndexSubpage? {
            // Linear search over the list above. The deep link values 0 through 7 are all
            // distinct, so at most one entry matches: 4 gives ForeignExchange, and 8 or -1 match
            // nothing.
            return displayValues().find {
                it.deepLinkValue == type
            }
        }
    }
}
