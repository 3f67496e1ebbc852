/*
 * Header columns the custom group list can sort by, plus NONE.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

/**
 * Header
 */
enum class SortableHeader {
    NONE, STOCK, PRICE, PRICE_CHANGED, ONE_DAY_CHIP_CONCENTRATION, FIVE_DAY_CHIP_CONCENTRATION, TWENTY_DAY_CHIP_CONCENTRATION
}
