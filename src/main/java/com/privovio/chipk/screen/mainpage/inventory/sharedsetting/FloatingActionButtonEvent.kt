/*
 * Names three floating action button events: open, close and refresh.
 */
package com.privovio.chipk.screen.mainpage.inventory.sharedsetting

enum class FloatingActionButtonEvent{
    OPEN_FAB,
    CLOSE_FAB,
    REFRESH
}
