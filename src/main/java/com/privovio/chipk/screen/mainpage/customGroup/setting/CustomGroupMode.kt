package com.privovio.chipk.screen.mainpage.customGroup.setting

/**
 * Selects which view the custom group page shows; the title names the mode in the logs.
 */
enum class CustomGroupMode(val title: String) {
    REALTIME("即時"), AFTER_HOURS("盤後"), FORUM("討論")
}
