/*
 * Maps a CustomGroupPagerViewState to its dailyEvent; any other input, including null, makes the
 * cast throw.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import androidx.arch.core.util.Function

class DailyEventMapper : Function<Any, Any> {

    override fun apply(input: Any?): Any? {
        return (input as CustomGroupPagerViewState).dailyEvent
    }

}
