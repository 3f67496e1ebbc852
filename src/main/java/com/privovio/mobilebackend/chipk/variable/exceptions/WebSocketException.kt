package com.privovio.mobilebackend.chipk.variable.exceptions

/**
 * Sealed like HttpException, adding time-out and data-format cases; only some subclasses have an
 * error-code entry.
 */
sealed class WebSocketException(val msg: String) : Exception(msg) {
    /**
     * No/Lack of parameter
     */
    data class ParameterException(val _msg: String = "Parameter is blank or lack.") :
        WebSocketException(_msg)

    /**
     * Discover/Check guid, token is wrong
     */
    data class AuthorizeException(val _msg: String = "Can not check guid or authToken.") :
        WebSocketException(_msg)

    /**
     * Time out exception, displayed as HTTP(408)
     */
    data class TimeOutException(val _msg: String = "Time out exception.") :
        WebSocketException(_msg)

    /**
     * Formatter exception
     */
    data class DataFormatException(val _msg: String = "Data format exception.") : WebSocketException(_msg)

    /**
     * Empty result from server, displayed as HTTP(204)
     */
    data class EmptyResultException(val _msg: String = "Empty result exception") : WebSocketException(_msg)

    /**
     * Unknown Exception, displayed as HTTP(404)
     */
    data class UnknownException(val _msg: String = "Unknown exception.") :
        WebSocketException(_msg)
}
