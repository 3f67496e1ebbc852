/*
 * Holds the custom group page's layout, mode, period, sort and main-force icon settings, with two
 * defaults.
 */
package com.privovio.chipk.screen.mainpage.customGroup.setting

data class CustomGroupSetting(
    val layoutState: LayoutState,
    val customGroupMode: CustomGroupMode,
    val period: Period,
    val sortStrategy: SortStrategy = SortStrategy.NONE,
    val mainForceDrawableType: MainForceDrawableType = MainForceDrawableType.WEATHER
)
