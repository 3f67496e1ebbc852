/*
 * Defines a closed set of inventory WebSocket failures, each carrying one message string that
 * becomes the Exception message and falls back to an English default.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.websocket.error

/**
 * Because the class is sealed, a when over these eight subtypes can be exhaustive without an else
 * branch.
 */
sealed class InventoryWsException(val msg: String): Exception(msg) {

    /**
     * Equality depends only on _msg. The error-code enum passes "400407" here, which replaces the
     * default text.
     */
    data class AesEncryptInventoryException(val _msg: String = "Aes encrypt inventory exception."): InventoryWsException(msg = _msg)

    data class AccountLockByServerException(val _msg: String = "Account lock by server exception."): InventoryWsException(msg = _msg)

    data class UnknownServerException(val _msg: String = "Unknown exception."): InventoryWsException(msg = _msg)

    data class AccountLockByBrokerException(val _msg: String = "Account lock by broker exception."): InventoryWsException(msg = _msg)

    data class CertificateException(val _msg: String = "Certificate exception."): InventoryWsException(msg = _msg)

    data class LoginException(val _msg: String = "Login exception."): InventoryWsException(msg = _msg)

    data class AccountNotExistException(val _msg: String = "Account not exist exception."): InventoryWsException(msg = _msg)

    data class ParserDataException(val _msg: String = "Parser data exception."): InventoryWsException(msg = _msg)

}
