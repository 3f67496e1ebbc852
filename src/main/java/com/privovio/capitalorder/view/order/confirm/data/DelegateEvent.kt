/*
 * Result of a delegate request: either an error message, or the order number with its key number.
 */
package com.privovio.capitalorder.view.order.confirm.data

internal sealed class DelegateEvent {

    data class Error(val message: String): DelegateEvent()

    data class Success(val orderNo: String, val keyNo: String): DelegateEvent()
}
