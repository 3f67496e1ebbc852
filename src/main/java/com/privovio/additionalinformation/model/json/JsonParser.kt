package com.privovio.additionalinformation.model.json

import java.lang.reflect.Type

/**
 * This is the interface GsonParser implements for converting JSON in both directions.
 */
interface JsonParser {
    /**
     * 將 json string to [T]
     */
    fun <T> fromJson(jsonString: String, type: Type): T

    /**
     * json object to json string
     */
    fun toJson(jsonObject: Any): String
}
