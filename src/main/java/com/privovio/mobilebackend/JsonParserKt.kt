package com.privovio.mobilebackend

/**
 * Convert a json string to special data type
 *
 * @param T The model type
 * @param jsonString json string
 */
inline fun <reified T> JsonParser.fromJson(jsonString: String): T {
    // Erased class only, so generic types such as List<X> need ListOfSomething instead.
    return fromJson(jsonString, T::class.java)
}
