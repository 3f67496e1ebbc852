/*
 * Opens a single-choice dialog of the sub charts the view model currently offers for slot 0,
 * preselecting the one named in the slot's legend title, and routes the pick to
 * SubChart0ChartChoiceListener.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R

/**
 * 副圖0的監聽器
 */
internal class SubChart0SelectClickListener(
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
        // Matching is by displayed name; if the legend text matches no name, indexOf gives -1 and
        // the dialog opens with nothing checked.
        val selectedIndex = chartNames.indexOf(fragment.binding.subLegendTitle0TextView.text.toString())
        AlertDialog.Builder(fragment.requireContext())
                .setNegativeButton(R.string.cancel, null)
                .setSingleChoiceItems(
                    chartNames.toTypedArray(),
                    selectedIndex,
                    SubChart0ChartChoiceListener(
                        chartNames = chartNames,
                        subCharts = subCharts,
                        fragment = fragment
                    )
                )
                .show()
    }
}
