/*
 * Pairs a commkey with an integer status code that defaults to zero.
 */
package com.privovio.chipk.model

data class SimpleTickInfo( val commkey : String, val statusCode : Int = 0)
