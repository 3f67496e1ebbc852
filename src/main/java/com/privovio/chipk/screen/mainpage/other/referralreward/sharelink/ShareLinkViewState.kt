/*
 * Screen state whose defaults stand until the view model's jobs fill each field.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward.sharelink

data class ShareLinkViewState(
    val sharedTimes: Int? = null,
    val sharedLink: String = "連結產生中.."
)
