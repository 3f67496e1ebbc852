/*
 * Title, icon drawable id and optional click action for one feature row.
 */
package com.privovio.chipk.screen.mainpage.other.otherfeature

data class OtherFeatureItem(
    var title: String,
    val drawable: Int,
    var onClick: (() -> Unit)? = null
)
