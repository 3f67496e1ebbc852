package com.privovio.chipk.screen.mainpage.customGroup.forum

/**
 * 自選股論壇看板
 */
data class CustomGroup(
    val order: Int = 0,
    val customGroupNo: Int = 0,
    val customGroupName: String = ""
)
