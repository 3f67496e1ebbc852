/*
 * Declares two top-level integer constants for this package.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

const val MAIN_FORCE_POURED_HEADER_NUM = 4
const val MAIN_FORCE_POURED_UNLOCKED_NUM = 2
