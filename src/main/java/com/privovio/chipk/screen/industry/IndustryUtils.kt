/*
 * Tells whether an industry's price may be shown.
 */
package com.privovio.chipk.screen.industry

import com.privovio.chipk.model.Industry

/**
 * 不可揭示價格的產業代號，已排序以供二分搜尋。
 *
 */
val priceHiddenIndustries by lazy {
    listOf(
        "TWC13", "TWC19", "TWC22", "TWC23", "TWC25",
        "TWC26", "TWC28", "TWC38", "TWC39"
    ).sorted()
}

/**
 * 可允許顯示價格?。
 *
 * @return true 允許揭示
 */
fun Industry.isPriceReveal(): Boolean {
    // binarySearch depends on the sorted list and returns a negative value for an absent code, so
    // absent means shown; "TWC13" gives 0, so false.
    return priceHiddenIndustries.binarySearch(commKey) < 0
}
