/*
 * Maps each numeric inventory HTTP error code to one exception instance, built once with the enum
 * and shared by every use.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.http.error

import com.privovio.mobilebackend.chipk.variable.exceptions.HttpException

enum class InventoryHttpErrorCode(val code: Int, val exception: Exception) {
    GetBrokersErr(400402, HttpException.UnknownException("400402 Get brokers Error.")),
    GetRsaErr(400403, HttpException.UnknownException("400403 Get rsa Error.")),
    /**
     * For these three, the message is the bare code, replacing the subclass default text.
     */
    BrokerIdValidErr(400404, InventoryHttpException.BrokerIdValidException("400404")),
    RsaKeyWrongErr(400405, InventoryHttpException.RsaKeyWrongException("400405")),
    DownloadErr(400406, InventoryHttpException.DownloadException("400406"));
}
