/*
 * Implements JsonParser by passing each call straight to the supplied Gson, so Gson's parsing
 * rules and errors apply.
 */
package com.privovio.mobilebackend

import com.google.gson.Gson

import java.lang.reflect.Type

class GsonParser(private val gson: Gson) : JsonParser {

    override fun <T> fromJson(jsonString: String, type: Type): T {
        return gson.fromJson(jsonString, type)
    }

    override fun toJson(jsonObject: Any): String {
        return gson.toJson(jsonObject)
    }
}
