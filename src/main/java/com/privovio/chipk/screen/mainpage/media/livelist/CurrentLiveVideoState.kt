/*
 * Gives each live-list row kind the integer the adapter compares with view types.
 */
package com.privovio.chipk.screen.mainpage.media.livelist

enum class CurrentLiveVideoState(val state: Int) {
    CURRENT_LIVE(0),
    MORE_LIVE(1),
    NORMAL_PAID(2),
    NORMAL_FREE(3)
}
