package com.privovio.chipk.screen.channellist

/** 頻道
 * @param channelId 頻道id
 * @param name 頻道名稱
 * @param avatar 頻道頭像
 * @param isFollowed 是否被追蹤
 * */
data class Channel(
    val channelId: Long,
    val name : String,
    val avatar : String,
    val isFollowed : Boolean
)
