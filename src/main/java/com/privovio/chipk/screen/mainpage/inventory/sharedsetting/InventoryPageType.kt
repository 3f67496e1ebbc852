/*
 * Enumerates the realtime, after-hours and forum inventory pages, each with a Chinese display
 * name.
 */
package com.privovio.chipk.screen.mainpage.inventory.sharedsetting

enum class InventoryPageType(val modeName:String) {
    REALTIME("即時"),
    AFTER_HOURS("盤後"),
    FORUM("討論")
}
