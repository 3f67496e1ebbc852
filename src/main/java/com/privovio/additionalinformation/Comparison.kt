/*
 * Parameterless field annotation, kept in class files, invisible to runtime reflection.
 */
package com.privovio.additionalinformation

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FIELD
)
annotation class Comparison
