/*
 * An XAxis that keeps its label count in its own field instead of the base class's.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import com.github.mikephil.charting.components.XAxis

/**
 * 沒辦法顯示傳進來的 labelCount 數，所以 override 解決此問題
 * */
class TraderXAxis(): XAxis() {
    private var mLabelCount = XAxis().labelCount
    override fun setLabelCount(count: Int) {
        // Stores the count unchanged and switches off forced labels.
        mLabelCount = count
        mForceLabels = false
    }
    override fun getLabelCount(): Int {
        return mLabelCount
    }
}
