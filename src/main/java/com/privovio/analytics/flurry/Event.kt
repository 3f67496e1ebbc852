/*
 * Base for named analytics events with string parameters. All three setParameters overloads write
 * into one map, so a repeated key keeps the last value set.
 */
package com.privovio.analytics.flurry

abstract class Event {

    abstract val name: String

    private val parameterMap = mutableMapOf<String, String>()
    /**
     * Returns the backing map itself, so later setParameters calls show through.
     */
    val parameters: Map<String, String>
        get() = parameterMap

    fun setParameters(parameters: Map<String, String>) {
        parameters.forEach {
            parameterMap[it.key] = it.value
        }
    }

    fun setParameters(vararg parameters: Pair<String, String>) {
        parameters.forEach {
            parameterMap[it.first] = it.second
        }
    }

    fun setParameters(vararg parameters: Parameter) {
        parameters.forEach {
            val pair = it.parameter
            parameterMap[pair.first] = pair.second
        }
    }
}
