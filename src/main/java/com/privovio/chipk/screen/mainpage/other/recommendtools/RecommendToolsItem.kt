/*
 * Icon drawable id, display name and two URL strings for one recommended tool.
 */
package com.privovio.chipk.screen.mainpage.other.recommendtools

data class RecommendToolsItem(val drawable: Int, val name: String, val storeUrl: String, val adUrl: String)
