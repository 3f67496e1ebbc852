/*
 * Lets callers deserialize using a type argument instead of passing a Type.
 */
package com.privovio.additionalinformation.model.json

inline fun <reified T> JsonParser.fromJson(jsonString: String): T = fromJson(jsonString, T::class.java)
