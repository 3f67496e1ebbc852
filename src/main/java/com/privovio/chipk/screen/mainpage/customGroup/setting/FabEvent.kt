/*
 * Two events, OPEN_FAB and CLOSE_FAB, carrying no data.
 */
package com.privovio.chipk.screen.mainpage.customGroup.setting

enum class FabEvent {
    OPEN_FAB, CLOSE_FAB
}
