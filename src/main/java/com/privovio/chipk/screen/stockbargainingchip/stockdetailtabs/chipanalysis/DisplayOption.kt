/*
 * Display options with numeric codes and titles, plus lookup of an option by its code.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

enum class DisplayOption(val value: Int, val title: String) {
    None(-1, ""),
    BoughtAveragePrice(0, "買均價"),
    SoldAveragePrice(1, "賣均價"),
    Relation(2, "關鍵券商");

    companion object {
        /**
         * Unknown codes, such as 7, give BoughtAveragePrice rather than None; only -1 gives None.
         */
        fun fromValue(value: Int) : DisplayOption {
            DisplayOption.values().toList().forEach {
                if(it.value == value) {
                    return it
                }
            }
            return DisplayOption.BoughtAveragePrice
        }
    }
}
