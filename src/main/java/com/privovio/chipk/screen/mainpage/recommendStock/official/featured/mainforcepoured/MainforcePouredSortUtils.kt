/*
 * Default header column; position 1 maps to strategies 2 and 3.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

const val sortNewPositionDefault = 1
const val sortOldPositionDefault = 1
