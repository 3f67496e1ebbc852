/*
 * Maps a button's mode to a background color: the selected color when it equals the mode fixed at
 * construction, otherwise the unselected one.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode

/**
 * 選擇顯示背景顏色
 */
internal class ModeColorMapper(
    private val selectedColor: Int,
    private val unselectedColor: Int,
    private val mode: CustomGroupMode
) : (CustomGroupMode) -> Int {
    override fun invoke(buttonMode: CustomGroupMode): Int {
        return if (buttonMode == mode) {
            selectedColor
        } else {
            unselectedColor
        }
    }
}
