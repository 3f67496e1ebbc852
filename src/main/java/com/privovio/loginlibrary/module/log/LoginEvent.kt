/*
 * Base class for loggable events: each subclass supplies a name and can add string parameters,
 * which are exposed as a read-only Map view.
 */
package com.privovio.loginlibrary.module.log

abstract class LoginEvent {

    val parameters: Map<String, String>
        get() = parameterMap

    abstract val name: String

    private val parameterMap = mutableMapOf<String, String>()
    open val isLogFirebase: Boolean = false


    /**
     * A later pair overwrites an earlier one with the same key.
     */
    fun setParameters(vararg parameters: Pair<String, String>) {
        if (parameters.isEmpty()) return
        parameters.forEach { pair ->
            parameterMap[pair.first] = pair.second
        }
    }
}
