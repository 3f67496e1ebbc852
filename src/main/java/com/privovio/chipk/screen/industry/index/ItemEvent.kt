/*
 * Events an item can raise; ViewDetail is the sole one.
 */
package com.privovio.chipk.screen.industry.index

internal enum class ItemEvent {
    ViewDetail
}
