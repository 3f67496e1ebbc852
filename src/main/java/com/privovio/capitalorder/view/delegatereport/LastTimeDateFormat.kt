/*
 * Builds a fresh timestamp formatter with the Taiwan locale on every invoke call; two spaces
 * separate the date from the time.
 */
package com.privovio.capitalorder.view.delegatereport

import java.text.SimpleDateFormat
import java.util.Locale

object LastTimeDateFormat : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.TAIWAN)
    }
}
