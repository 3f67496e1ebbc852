/*
 * Fund periods, each with a display title and a separate analytics value that is sent when the
 * period is logged as selected.
 */
package com.privovio.chipk.screen.fund

import module.chipk.FirebaseEvent

enum class FundPeriod(
    val title: String,
    private val logTab: String,
) {
    Month("月", "month"),

    Quarter("季", "season"),
    ;

    fun logSelected() {
        FirebaseEvent.Fund.History.PeriodSelected(
            tab = logTab,
        ).logEvent()
    }
}
