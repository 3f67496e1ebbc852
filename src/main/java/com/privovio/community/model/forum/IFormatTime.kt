package com.privovio.community.model.forum

import java.util.Calendar
import java.util.Date

/**
 * Format time.
 */
interface IFormatTime {

    /**
     * Get the different time to display some text.
     */
    fun getDiffTimeText(nowCal: Calendar, targetCal: Calendar, formatPattern: String?): String

    /**
     * Get the target time to display some text.
     */
    fun getTimeText(targetCal: Calendar, formatPattern: String?): String

    // **-------------------------------------------------------------------------**
    // Overload methods for Date.

    /**
     * Get the different time to display some text.
     */
    fun getDiffTimeText(
        nowDate: Date,
        targetDate: Date,
        formatPattern: String?
    ): String

    /**
     * Get the target time to display some text.
     */
    fun getTimeText(targetDate: Date, formatPattern: String?): String

    // **-------------------------------------------------------------------------**
    // **Following methods are overload methods uses different parameter: milliTime.**
    // **-------------------------------------------------------------------------**

    /**
     * Get the different time to display some text.
     */
    fun getDiffTimeText(
        nowMilliTime: Long,
        milliTime: Long,
        formatPattern: String?
    ): String

    /**
     * Get the target time to display some text.
     */
    fun getTimeText(targetMillis: Long, formatPattern: String?): String
}
