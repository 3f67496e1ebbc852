package com.privovio.mobilebackend

import java.lang.reflect.Type

/**
 * A interface that integrate json parser.
 */
interface JsonParser {

    /**
     * Change a json string to java object
     *
     * @param T Type of target object
     * @param jsonString the json string
     */
    fun <T> fromJson(jsonString: String, type: Type): T

    /**
     * Serialize java object to string
     *
     * @param jsonObject The java object
     * @return the string representation of jsonObject
     */
    fun toJson(jsonObject: Any): String
}
