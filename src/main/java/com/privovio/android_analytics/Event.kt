/*
 * Base for named events. setParameters merges pairs into one map, and a later value replaces an
 * earlier one for the same key.
 */
package com.privovio.android_analytics

abstract class Event {

    abstract val name: String

    private val parameterMap = mutableMapOf<String, String>()

    val parameters: Map<String, String>
        get() = parameterMap

    fun setParameters(vararg parameters: Pair<String, String>) {
        if (parameters.isEmpty()) return
        parameters.forEach {
            parameterMap[it.first] = it.second
        }
    }
}
