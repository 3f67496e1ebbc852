/*
 * Attaches a list of classes to functions, types, type parameters or fields; binary retention
 * keeps it in class files but hides it from runtime reflection.
 */
package com.privovio.additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.TYPE_PARAMETER,
    AnnotationTarget.TYPE,
    AnnotationTarget.FIELD
)
annotation class TypeConverters(val value: Array<KClass<*>>)
