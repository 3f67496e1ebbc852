/*
 * Stores the bookmark's value property, not the enum itself, in the shared preferences singleton
 * each time the stream emits one.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Consumer
import module.SharedPreferencesManager

/**
 * Save current [RealTimeBookmark] to shared-preference.
 */
internal object BookmarkSaver : Consumer<RealTimeBookmark> {
    override fun accept(bookmark: RealTimeBookmark) {
        SharedPreferencesManager.getInstance().realTimeBookmark = bookmark.value
    }
}
