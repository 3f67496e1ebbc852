package com.privovio.chipk.internal

/**
 * Request failed exception.
 *
 * @param message Exception reason message.
 */
internal class RequestFailedException @JvmOverloads constructor(
    message: String = ""
) : Exception(message)
