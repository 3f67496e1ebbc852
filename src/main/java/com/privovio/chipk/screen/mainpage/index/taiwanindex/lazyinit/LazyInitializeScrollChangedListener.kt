/*
 * Sends both app-bar offset changes and nested-scroll changes to one check. The subclass fills a
 * reused visible rect, each pending item is offered that rect, and items that initialize are
 * removed from the list.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.lazyinit

import android.graphics.Rect
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout

internal abstract class LazyInitializeScrollChangedListener(
        private var items: List<LazyInitializeItem>
) : AppBarLayout.OnOffsetChangedListener,
        NestedScrollView.OnScrollChangeListener {

    private val visibleRect = Rect()

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        considerInit()
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        considerInit()
    }

    protected fun considerInit() {

        if (items.isNotEmpty()){
            getVisibleRect(visibleRect)

            // Keeps only the items whose considerInit returned false. Each item therefore
            // initializes once, and once the list is empty the visible rect is no longer computed.
            items = items.filter {
                !it.considerInit(visibleRect)
            }
        }
    }

    protected abstract fun getVisibleRect(visibleRect: Rect)

}
