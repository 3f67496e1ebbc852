package com.privovio.chipk.screen.mainpage.customGroup.setting

/**
 * Selects which view the custom group page shows.
 */
enum class CustomGroupMode {
    REALTIME, AFTER_HOURS, FORUM
}
