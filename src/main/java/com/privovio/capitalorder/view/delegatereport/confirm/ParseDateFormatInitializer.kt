package com.privovio.capitalorder.view.delegatereport.confirm

import java.text.SimpleDateFormat
import java.util.Locale

// Creates the format used to parse raw order timestamps.
private object ParseDateFormatInitializer : () -> SimpleDateFormat {
    /**
     * Each call returns a new instance; SimpleDateFormat keeps mutable state and is not
     * thread-safe, so instances should not be shared across threads.
     */
    override fun invoke(): SimpleDateFormat {
        // Expects 14 digits with no separators: four-digit year, then two digits each for month,
        // day, hour, minute and second.
        return SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN)
    }
}
