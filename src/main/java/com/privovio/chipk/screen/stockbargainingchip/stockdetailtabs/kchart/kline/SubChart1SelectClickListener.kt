/*
 * Builds the choice dialog for sub chart 1: lists the view model's current sub chart options by
 * name, checks the one shown in legend title 1, and passes the pick to
 * SubChart1ChartChoiceListener.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R

/**
 * 副圖1的監聽器
 */
internal class SubChart1SelectClickListener(
    private val fragment: KLineFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        /**
         * 顯示現在可配戴的副圖選擇列表
         */
        val subCharts = fragment.viewModel.getSubChartSelection()
        val chartNames = subCharts.map {
            it.chartName
        }
        // The list is fetched on each click, so the dialog reflects options available now; an
        // unmatched title yields -1 and no checked item.
        val selectedIndex = chartNames.indexOf(fragment.binding.subLegendTitle1TextView.text.toString())
        AlertDialog.Builder(fragment.requireContext())
                .setNegativeButton(R.string.cancel, null)
                .setSingleChoiceItems(
                    chartNames.toTypedArray(),
                    selectedIndex,
                    SubChart1ChartChoiceListener(
                        chartNames = chartNames,
                        subCharts = subCharts,
                        fragment = fragment
                    )
                )
                .show()
    }
}
