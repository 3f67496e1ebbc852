/*
 * These are the kinds of interaction an industry row reports to its listener.
 */
package com.privovio.chipk.screen.marketsperformance.content

enum class ItemEvent {
    ShowDetail,
    Pin
}
