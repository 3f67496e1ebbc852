/*
 * Holds the product rows and live-price permission, exposing the largest timeInMillis among rows,
 * or 0 when empty.
 */
package com.privovio.chipk.screen.mainpage.index.usa

data class UsaProductViewState(
    val content: List<UsaProduct> = emptyList(),
    val userHasPermissionToGetInstantPrice: Boolean = false
) {
    val latestUpdateTimeInMillis: Long

    init {
        val maxBy = content.maxByOrNull {
            it.timeInMillis
        }

        latestUpdateTimeInMillis = maxBy?.timeInMillis ?: 0L
    }
}
