/*
 * Handles a pick in sub chart 1's choice dialog the same way as slot 0: logs the name, then skips
 * the reload and trial count when the choice equals subChart1's tag.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.content.DialogInterface
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import module.chipk.FirebaseEvent

internal class SubChart1ChartChoiceListener(
    private val fragment: KLineFragment,
    private val chartNames: List<String>,
    private val subCharts: List<SubChartType>
) : DialogInterface.OnClickListener {

    /**
     * 副圖1
     */
    override fun onClick(dialog: DialogInterface?, witch: Int) {
        FirebaseEvent.StockKChangeChart(chartNames[witch]).logEvent()

        /**
         * 選的跟現在配戴中的一樣，不動作繞過
         */
        if (subCharts[witch] == fragment.binding.subChart1.tag) {
            // An identical pick only closes the dialog, so no refresh or trial use is counted.
            dialog?.dismiss()
            return
        }
        /**
         * 副圖 1 載入選中的圖表
         */
        fragment.viewModel.refreshSubChart1(subCharts[witch])
        /**
         * 紀錄看盤次數。
         */
        fragment.viewModel.addAndCheckSubChartTrialTimes()
        dialog?.dismiss()
    }
}
