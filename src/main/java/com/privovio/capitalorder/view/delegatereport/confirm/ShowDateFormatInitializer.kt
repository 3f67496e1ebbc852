package com.privovio.capitalorder.view.delegatereport.confirm

import java.text.SimpleDateFormat
import java.util.Locale

// Creates the format used to display order timestamps.
private object ShowDateFormatInitializer : () -> SimpleDateFormat {
    /**
     * Each call returns a new instance, since SimpleDateFormat is not thread-safe.
     */
    override fun invoke(): SimpleDateFormat {
        // Two spaces separate date and time; HH gives a 24-hour clock.
        return SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.TAIWAN)
    }
}
