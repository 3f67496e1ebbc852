package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting

import module.usecase.realtimechipcondition.Condition

/**
 * 呈現選擇條件
 * @property condition Condition 選擇條件
 * @property selected Boolean 是否有被選取
 */
data class ConditionSetting(
    val condition: Condition,
    val selected: Boolean
) {
    companion object {
        /**
         * 依據已選條件旗標, 取得所有條件的呈現
         * @param allCondition Array<Condition> 可做選擇的所有條件
         * @param selectedFlag Int 已選的條件
         * @return List<ConditionSetting>
         */
        fun getSettings(allCondition: Array<Condition>, selectedFlag: Int): List<ConditionSetting> {
            // Selection is tested per bit, so a condition is selected when its bitFlag shares any
            // bit with selectedFlag; a flag of 0 leaves every item unselected, and output order
            // follows allCondition.
            return allCondition.map {
                ConditionSetting(
                    condition = it,
                    selected = it.bitFlag and selectedFlag != 0
                )
            }
        }
    }
}
