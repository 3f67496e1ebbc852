/*
 * Marks fields; kept in class files but hidden from runtime reflection.
 */
package com.privovio.additionalinformation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class TargetParam
