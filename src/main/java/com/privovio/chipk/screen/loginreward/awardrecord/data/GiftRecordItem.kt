/*
 * Immutable value that pairs a RewardType with the identifiers, display text and item values of
 * one gift record.
 */
package com.privovio.chipk.screen.loginreward.awardrecord.data

import com.privovio.chipk.screen.loginreward.main.data.RewardType

data class GiftRecordItem(
    val type: RewardType,
    val sn : Int,
    val id : Int,
    val createTime: String,
    val name: String,
    val icon : String,
    val itemId: Int,
    val itemValue: Int,
    val itemData: String
)
