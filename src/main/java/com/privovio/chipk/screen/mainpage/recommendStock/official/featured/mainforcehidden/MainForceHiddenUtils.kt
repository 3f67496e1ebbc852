/*
 * Constants for the counts of header and unlocked main-force-hidden items.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

const val MAIN_FORCE_HIDDEN_HEADER_NUM = 4
const val MAIN_FORCE_HIDDEN_UNLOCKED_NUM = 2
