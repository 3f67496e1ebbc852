/*
 * Lists the actions a schedule row can report back to the calendar fragment.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

enum class CalendarEvent {
    ToggleExpand
}
