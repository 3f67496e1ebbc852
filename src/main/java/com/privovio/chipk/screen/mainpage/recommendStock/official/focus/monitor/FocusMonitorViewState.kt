/*
 * Models the monitor screen as Loading until settings arrive, Finish with the monitor list, or
 * Error with a message and an optional cause.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.monitor

import module.usecase.realtimechipcondition.monitor.MonitorState

sealed class FocusMonitorViewState {
    object Loading : FocusMonitorViewState()
    data class Finish(val monitorStates: List<MonitorState>) : FocusMonitorViewState()
    data class Error(val message: String, val throwable: Throwable?) : FocusMonitorViewState()
}
