package com.privovio.mobilebackend.chipk.variable.exceptions

/**
 * Sealed so a when over the subclasses can be exhaustive; msg is also passed on as the Exception
 * message.
 */
sealed class HttpException(val msg: String) : Exception(msg) {
    /**
     * No/Lack of parameter
     */
    data class ParameterException(val _msg: String = "Parameter is blank or lack.") :
        HttpException(_msg)

    /**
     * Discover/Check guid, token is wrong
     */
    data class AuthorizeException(val _msg: String = "Can not check guid or authToken.") :
        HttpException(_msg)

    /**
     * Empty result from server
     */
    data class EmptyResultException(val _msg: String = "Empty result exception.") :
        HttpException(_msg)

    /**
     * Unknown Exception
     */
    data class UnknownException(val _msg: String = "Unknown exception.") :
        HttpException(_msg)
}
