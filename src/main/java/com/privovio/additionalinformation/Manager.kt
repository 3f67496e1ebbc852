package com.privovio.additionalinformation

import kotlin.reflect.KClass

/**
 * Binary retention: readable by processors, not by runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Manager(
    val dataClasses: Array<KClass<*>>
)
