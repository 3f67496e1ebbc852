/*
 * Marks functions; binary retention keeps it in class files but not at runtime.
 */
package com.privovio.additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class TypeConverter
