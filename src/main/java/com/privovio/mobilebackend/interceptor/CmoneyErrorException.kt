package com.privovio.mobilebackend.interceptor

import java.io.IOException

/**
 * An [IOException] that carries a Cmoney Error.
 *
 * @see [CmoneyError]
 */
internal class CmoneyErrorException(val error: CmoneyError) : IOException(error.toString())
