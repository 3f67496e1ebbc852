/*
 * Stores a List<String> column as one comma-joined string. Null or empty text reads as an empty
 * list, and "a,b" reads as [a, b].
 */
package com.privovio.additionalinformation.model.local

import androidx.room.TypeConverter

internal class ValueConverter {
    @TypeConverter
    fun parseStringCollection(rowData: String?): List<String> {
        return rowData?.takeIf { it.isNotEmpty() }?.split(",") ?: run {
            emptyList()
        }
    }

    @TypeConverter
    fun parseToString(data: List<String>?): String {
        return data?.joinToString(",") ?: ""
    }
}
