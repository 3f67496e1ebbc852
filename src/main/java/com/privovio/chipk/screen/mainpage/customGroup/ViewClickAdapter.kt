/*
 * Wraps a function as a click listener, passing it the clicked view and discarding its result.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View

/**
 * 返回點擊當下的 View
 */
internal class ViewClickAdapter(
    private val function: (View) -> Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        function.invoke(view)
    }
}
