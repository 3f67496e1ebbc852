/*
 * Restarts a 6-second inactivity timer on each menu click and opens the menu; when no further
 * click comes for 6 s, the timer closes it again.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 決定是否關閉 FloatingActionButtonMenu 的邏輯
 * 固定 6000 毫秒來觸發關閉
 */
class FabClickListener(
    internal val fragment: CustomGroupPagerFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // rx java 會根據使用者第一次點擊跟第一倒數 6 秒後對這個 function 發生跟點擊事件
        // 每一次檢查到點到點擊事件就把 FloatingActionButtonMenu 展開
        // 然後在根據 6 秒後發生跟點擊事件
        fragment.closeFabMenuDisposable?.dispose()
        fragment.closeFabMenuDisposable = fragment.interactFabSubject.debounce(6000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FabCloseTimerConsumer(this))
        // The click is emitted only after subscribing, so the new debounce chain receives it; for
        // example, clicks at 0 s and 4 s close the menu at 10 s.
        fragment.interactFabSubject.onNext(v)
        fragment.logCustomGroupFabMenuClicked()
        fragment.openFabMenu()
    }

}
