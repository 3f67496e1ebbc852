/*
 * Dismisses the K-line guide on click: stores guide version 2 through the shared preferences
 * manager singleton, then hides the clicked view itself.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.view.View
import com.privovio.chipk.extension.gone
import module.SharedPreferencesManager

internal object KLineGuideDismissListener : View.OnClickListener {

    override fun onClick(guideTextView: View) {
        /**
         * 紀錄狀態
         */
        with(SharedPreferencesManager.getInstance()) {
            setKLineGuideVersion(2)
        }
        /**
         * 隱藏 玩法介紹
         */
        guideTextView.gone()
    }
}
