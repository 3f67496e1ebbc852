/*
 * Holds what one legal target row shows. The view holder reads every field except brokerId and
 * accurate, and a null commentLevel switches the row from a star image to its text label.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview

import android.text.SpannableStringBuilder
import com.privovio.chipk.R

data class LegalTargetCell(
    val isChoose: Boolean = false,
    val isAuthorized: Boolean = true,
    val date: String = "",
    val brokerId: String = "", //不要給使用者看到
    val brokerName: String = "",
    val targetPrice: SpannableStringBuilder = SpannableStringBuilder(""),
    val rewardRate: SpannableStringBuilder = SpannableStringBuilder(""),
    val commentType: String = "",
    val accurate: Double = 0.0, //準確率 不要給使用者看到
    val commentLevel: Int? = R.drawable.star_5 // we need nullable for set textView visible
)
