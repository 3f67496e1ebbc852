/*
 * Supplies the fixed list of three quick-input prompt strings.
 */
package com.privovio.chipk.screen.forum.v3.ask.quickinput

fun createQuickInput(): List<String> {
    return listOf(
        "是否可以買進了？",
        "是否可以賣出了？",
        "我目前的持有價是..."
    )
}
