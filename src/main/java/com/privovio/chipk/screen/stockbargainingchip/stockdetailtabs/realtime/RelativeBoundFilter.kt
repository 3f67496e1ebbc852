package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.BiFunction

/**
 * Determine whether the price bound is shown, which is only when not in relative mode.
 */
internal object RelativeBoundFilter : BiFunction<Boolean, Unit, Boolean> {
    override fun apply(isRelative: Boolean, unit: Unit): Boolean {
        // The Unit argument only acts as a trigger; the result depends on the relative flag alone.
        return !isRelative
    }
}
