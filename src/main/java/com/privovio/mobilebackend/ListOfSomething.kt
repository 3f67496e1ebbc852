/*
 * Describes the generic type List<X> at runtime, so a JSON parser given this Type builds a list of
 * X.
 */
package com.privovio.mobilebackend

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import java.util.List

class ListOfSomething<X>(private val wrapped: Class<X>) : ParameterizedType {

    override fun getRawType(): Class<*> {
        return List::class.java
    }

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(wrapped)
    }

    /**
     * Null, since List is a top-level interface.
     */
    override fun getOwnerType(): Type? {
        return null
    }
}
