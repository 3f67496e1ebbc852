/*
 * Wraps a skeleton loading screen so that show and hide reach it only when the state changes.
 */
package com.privovio.community.model

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen

class SkeletonHandler(private val skeleton: RecyclerViewSkeletonScreen) {

    /**
     * Starts true, so show() does nothing until hide() has run.
     */
    var isShow: Boolean = true

    fun show() {
        if (isShow) {
            return
        }
        isShow = true
        skeleton.show()
    }

    fun hide() {
        if (!isShow) {
            return
        }
        isShow = false
        skeleton.hide()
    }
}
