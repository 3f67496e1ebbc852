/*
 * Handles a group item pick: an enabled item becomes the view model's selected group, while a
 * disabled item instead opens a VIP upgrade dialog whose positive button hands off to the group
 * lock click listener.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.group.GroupItem

/**
 * 選擇群組
 */
internal class GroupItemSelectAction(
    private val fragment: KLineFragment
) : (GroupItem) -> Unit {

    override fun invoke(groupItem: GroupItem) {
        if (groupItem.isEnabled) {
            // Only enabled items reach the view model; a locked pick changes no selection.
            fragment.viewModel.setSelectedGroup(groupItem)
        } else {
            /**
             * 升級VIP會員
             */
            AlertDialog.Builder(fragment.requireContext())
                .setTitle("VIP專屬功能")
                .setMessage(
                    "立即前往升級VIP會員，\n" +
                            "即可開通設定籌碼健檢的群組\n" +
                            "且每日可不限次數查看。"
                )
                .setPositiveButton("升級VIP", KLineGroupLockClickListener(fragment))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }
}
