/*
 * Holds the realtime and chip condition settings for the filter setting screen, each list built
 * from a FocusType's available conditions and its current selection.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting

import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusType

data class FilterSettingViewState(
    val realtimeConditions: List<ConditionSetting>,
    val chipConditions: List<ConditionSetting>
) {
    /**
     * Passes both condition lists and their matching current values through
     * ConditionSetting.getSettings.
     */
    constructor(
        focusType: FocusType
    ) : this(
        realtimeConditions = ConditionSetting.getSettings(
            allCondition = focusType.availableRealtimeConditions,
            selectedFlag = focusType.getRealtimeCondition()
        ),
        chipConditions = ConditionSetting.getSettings(
            allCondition = focusType.availableChipConditions,
            selectedFlag = focusType.getChipCondition()
        )
    )
}
