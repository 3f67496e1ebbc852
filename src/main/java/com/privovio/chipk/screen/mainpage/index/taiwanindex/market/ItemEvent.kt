/*
 * These are the kinds of tap a performance row can report.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

enum class ItemEvent {
    ViewIndustry
}
