/*
 * Immutable snapshot of the custom group screen: API working state, display state, the stocks
 * shown and the current settings. By default it is pending, uninitialized and empty, with realtime
 * mode, no sorting, and layout, period and drawable type read from stored preferences. Those
 * preference defaults are read each time the constructor omits customGroupSetting, while copy()
 * keeps the existing setting.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupSetting
import com.privovio.chipk.screen.mainpage.customGroup.setting.SortStrategy
import module.SharedPreferencesManager
import module.WorkingState

data class CustomGroupViewState(
        /* api working state */
        val workingState: WorkingState = WorkingState.Pending,

        /* 畫面上顯示的狀態 */
        val viewState : ViewState = ViewState.UNINITIALIZED,

        /* UI上顯示的自訂選股資料 */
        val customGroupStock: List<CustomGroupStock> = listOf(),

        /* 自訂選股設定 */
        val customGroupSetting: CustomGroupSetting = CustomGroupSetting(
                layoutState = SharedPreferencesManager.getInstance().lastCustomGroupLayoutState,
                customGroupMode = CustomGroupMode.REALTIME,
                period = SharedPreferencesManager.getInstance().lastPeriodState,
                sortStrategy = SortStrategy.NONE,
                mainForceDrawableType = SharedPreferencesManager.getInstance().mainForceDrawableType)
)
