/*
 * Returns the text after '@' in toString; with no '@', the whole string.
 */
package com.privovio.additionalinformation.ext

import okhttp3.WebSocket

fun WebSocket.toMemoryPosition(): String = this.toString().substringAfter('@')
