/*
 * Closed set of main page events; UnreadOngoingLive carries a list of LiveRoom entries.
 */
package com.privovio.chipk.screen.mainpage

import module.usecase.live.LiveRoom

sealed class MainPageEvent {

    data class UnreadOngoingLive(val lives: List<LiveRoom>) : MainPageEvent()
}
