package com.privovio.chipk.screen.mainpage.inventory.stocks

/**
 * Class describe that the header could sortable or not.
 */
enum class SortableHeader {
    /**
     * NONE marks a header that is not sortable.
     */
    NONE,
    STOCK,
    PRICE,
    PRICE_CHANGED_PERCENTAGE,
    ONE_DAY_CHIP_CONCENTRATION,
    FIVE_DAY_CHIP_CONCENTRATION,
    TWENTY_DAY_CHIP_CONCENTRATION
}
