/*
 * Class annotation holding two integer counts, retained only in class files.
 */
package com.privovio.additionalinformation

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class History(
    val initCount: Int,
    val nextCount: Int
)
