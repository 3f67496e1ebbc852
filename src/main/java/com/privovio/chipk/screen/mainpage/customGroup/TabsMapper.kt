/*
 * Maps a CustomGroupPagerViewState to its tabs; any other input, including null, makes the cast
 * throw.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import androidx.arch.core.util.Function

class TabsMapper : Function<Any, Any> {

    override fun apply(input: Any?): Any? {
        return (input as CustomGroupPagerViewState).tabs
    }

}
