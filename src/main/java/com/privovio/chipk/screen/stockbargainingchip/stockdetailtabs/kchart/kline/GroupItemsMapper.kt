/*
 * Projects a KLineViewState down to its groupItems list, returning the state's own list reference
 * rather than building a new one.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.group.GroupItem

class GroupItemsMapper : Function<KLineViewState, List<GroupItem>> {

    override fun apply(input: KLineViewState): List<GroupItem> {
        return input.groupItems
    }
}
