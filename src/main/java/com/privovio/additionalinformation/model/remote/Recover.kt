/*
 * Defines a closed set of recovery cases that a when expression can match exhaustively; each data
 * case carries a type name and columns, and later cases add further fields.
 */
package com.privovio.additionalinformation.model.remote

import kotlin.reflect.KClass

sealed class Recover {
    data class All(
        val typeName: String,
        val columns: List<String>
    ): Recover()

    data class Target(
        val typeName: String,
        val columns: List<String>,
        val keyNamePath: List<String>
    ): Recover()

    data class Multiple(
        val typeName: String,
        val columns: List<String>,
        val keyNamePath: List<String>,
        val requestType: String,
        val responseType: String,
        val referenceType: KClass<*>?
    ): Recover()

    /**
     * History holds every field of Multiple plus initCount and nextCount.
     */
    data class History(
        val typeName: String,
        val columns: List<String>,
        val keyNamePath: List<String>,
        val requestType: String,
        val responseType: String,
        val referenceType: KClass<*>?,
        val initCount: Int,
        val nextCount: Int
    ): Recover()

    object Signal : Recover()
}
