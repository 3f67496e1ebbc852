package com.privovio.mobilebackend

import com.privovio.mobilebackend.model.DtnoResponse

/**
 * Maps each title to its column; a repeated title keeps its last index.
 */
fun DtnoResponse.getTitleIndexMapping(): Map<String, Int> {
    val titleList = title
    return if (titleList.isNullOrEmpty()) {
        mapOf()
    } else {
        titleList.mapIndexed { index, s -> s to index }.toMap()
    }
}

/**
 * Builds a JSON array of objects, one per data row, all values as strings; null data gives "[]".
 */
fun DtnoResponse.toJsonArray(): String {
    StringBuilder().run {
        val titleMapping = getTitleIndexMapping()
        append("[")
        data?.forEachIndexed { index, list ->
            // Add split to JsonArray
            if (index != 0) append(",")
            append("{")

            var keyHasAdded = false
            titleMapping.forEach { (key, titleIndex) ->

                if (list[titleIndex].length > 0) {
                    if (keyHasAdded) append(",")
                    append("\"")
                    append(key.escapeJson())
                    append("\":\"")
                    append(list[titleIndex].escapeJson())
                    append("\"")

                    keyHasAdded = true
                }
            }
            append("}")
        }
        append("]")
        return toString()
    }
}

/**
 * Escape quotes, backslashes and control characters for a JSON string literal
 */
private fun String.escapeJson(): String = buildString {
    for (c in this@escapeJson) {
        when {
            c == '"' || c == '\\' -> append('\\').append(c)
            c < ' ' -> append(String.format("\\u%04x", c.toInt()))
            else -> append(c)
        }
    }
}

/**
 * DtnoResponse to a list of other objects
 *
 * @param T The object you want to format
 * @param jsonParser optional, default value is GlobalInstance.getJsonParser()
 */
fun <T> DtnoResponse.toListOfSomething(
    klass: Class<T>,
    jsonParser: JsonParser = GlobalInstance.getJsonParser()
): List<T> {
    val listOfSomething = ListOfSomething(klass)
    return jsonParser.fromJson(toJsonArray(), listOfSomething)
}

/**
 * DtnoResponse to a list of other objects
 *
 * @param T The object you want to format
 * @param jsonParser optional, default value is GlobalInstance.getJsonParser()
 */
inline fun <reified T> DtnoResponse.toListOfSomething(
    jsonParser: JsonParser = GlobalInstance.getJsonParser()
): List<T> {
    val listOfSomething = ListOfSomething(T::class.java)
    return jsonParser.fromJson(toJsonArray(), listOfSomething)
}
