/*
 * Stores each emitted flag as the realTimeChartIsRelativeMode preference, where true means
 * relative and false means fixed.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Consumer
import module.SharedPreferencesManager

/**
 * Save current relative mode (relative/fixed) to shared-preference.
 */
internal object RelativeModeSaver : Consumer<Boolean> {
    override fun accept(isRelative: Boolean) {
        SharedPreferencesManager.getInstance().realTimeChartIsRelativeMode = isRelative
    }
}
