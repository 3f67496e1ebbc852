/*
 * Runs a subclass's init() only once, the first time the rect it writes through getViewRect
 * intersects the given scroll rect; later calls return true without checking again.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.lazyinit

import android.graphics.Rect

internal abstract class LazyInitializeItem {

    private val viewRect = Rect()
    private var isInit: Boolean = false

    fun considerInit(scrollRect: Rect): Boolean {

        if (isInit) {
            return true
        }

        getViewRect(viewRect)
        if (Rect.intersects(scrollRect, viewRect)) {
            isInit = true
            init()
        }
        return isInit
    }

    protected abstract fun init()

    protected abstract fun getViewRect(rect: Rect)

}
