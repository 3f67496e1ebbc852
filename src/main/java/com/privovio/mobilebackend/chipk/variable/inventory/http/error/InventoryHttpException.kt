/*
 * Closed set of inventory HTTP failures, each with a default message text.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.http.error

sealed class InventoryHttpException(val msg: String) : Exception(msg) {

    /**
     * As data classes, two instances with the same message compare equal.
     */
    data class BrokerIdValidException(val _msg: String = "Broker id is not valid.") : InventoryHttpException(_msg)

    data class RsaKeyWrongException(val _msg: String = "Rsa key is wrong.") : InventoryHttpException(_msg)

    data class DownloadException(val _msg: String = "Download exception.") : InventoryHttpException(_msg)
}
