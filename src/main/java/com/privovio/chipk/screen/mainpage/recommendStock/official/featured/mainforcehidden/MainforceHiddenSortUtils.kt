/*
 * Default header positions for sorting; the new position seeds initial state.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

// 排序，預設狀態。 最新
const val sortOldPositionDefault = 1
const val sortNewPositionDefault = 1
