/*
 * An exception that carries a numeric code as well as its required message.
 */
package com.privovio.capitalorder.model

class RealTimeException(val code: Int, override val message: String) : Exception()
