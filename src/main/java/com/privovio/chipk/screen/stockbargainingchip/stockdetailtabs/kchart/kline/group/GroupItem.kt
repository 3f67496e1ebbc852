/*
 * Holds the state for one group option row and builds a default list from Group.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.group

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.Group

data class GroupItem(
    val tag: String,
    val name: String,
    val isSelected: Boolean,
    val isEnabled: Boolean
) {
    companion object {
        /**
         * Makes one item per Group value in values() order, all enabled, with only the first
         * selected; if Group has no values, the default list is empty.
         */
        val DEFAULT: List<GroupItem> = Group.values()
            .mapIndexed { index, group ->
                group.run {
                    GroupItem(
                        tag = tag,
                        name = groupName,
                        isSelected = index == 0,
                        isEnabled = true
                    )
                }
            }
    }
}
