/*
 * Lists the edit screen's tabs in display order, each with its title.
 */
package com.privovio.chipk.screen.rooteditcustomgroup

enum class RootEditCustomGroupTab(val title: String) {
    CONTENT("編輯股票"),
    GROUP("修改清單")
}
