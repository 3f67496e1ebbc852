/*
 * Adapts a supplied Gson instance to the JsonParser interface, passing each call straight to it.
 */
package com.privovio.additionalinformation.model.json

import com.google.gson.Gson
import java.lang.reflect.Type

internal class GsonParser(
    private val gson: Gson
): JsonParser {

    override fun <T> fromJson(jsonString: String, type: Type): T {
        return gson.fromJson(jsonString, type)
    }

    override fun toJson(jsonObject: Any): String {
        return gson.toJson(jsonObject)
    }
}
