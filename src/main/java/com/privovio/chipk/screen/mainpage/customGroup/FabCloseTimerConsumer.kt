/*
 * Receives the debounced view from FabClickListener's stream and closes the fragment's menu; the
 * view value itself is not used.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import io.reactivex.functions.Consumer

/**
 * 客戶六秒內沒有對 FloatingActionButtonMenu 操作，就自動把這個按鈕收起
 */
class FabCloseTimerConsumer(
    private val listener: FabClickListener
) : Consumer<View> {

    override fun accept(t: View) {
        listener.fragment.closeFabMenu()
    }
}
