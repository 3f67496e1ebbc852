package com.privovio.additionalinformation.util

/**
 * Utility object for parsing primitive data types from strings.
 *
 * This object provides functions to safely parse various primitive types from their string representations.
 * Invalid input results in null.
 */
object PrimitiveParser {
    /**
     * Every parser returns null for blank, malformed or out-of-range text and never throws; "300"
     * gives null for Byte.
     */
    fun parseByteOrNull(data: String): Byte? {
        return data.toByteOrNull()
    }

    fun parseShortOrNull(data: String): Short? {
        return data.toShortOrNull()
    }

    fun parseIntOrNull(data: String): Int? {
        return data.toIntOrNull()
    }

    fun parseLongOrNull(data: String): Long? {
        return data.toLongOrNull()
    }

    /**
     * Float and Double follow Kotlin rules, so "NaN" and "Infinity" parse to values rather than
     * null.
     */
    fun parseFloatOrNull(data: String): Float? {
        return data.toFloatOrNull()
    }

    fun parseDoubleOrNull(data: String): Double? {
        return data.toDoubleOrNull()
    }
}
