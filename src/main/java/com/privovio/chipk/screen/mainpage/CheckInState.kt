/*
 * Closed set of check-in states: outside the event duration, guest, or already checked in today.
 */
package com.privovio.chipk.screen.mainpage

sealed class CheckInState {

    object NotInEventDuration : CheckInState()

    object Guest : CheckInState()

    object AlreadyCheckInToday : CheckInState()
}
