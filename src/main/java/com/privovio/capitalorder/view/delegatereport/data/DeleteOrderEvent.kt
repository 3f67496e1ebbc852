/*
 * Models a delete-order result as either Success or an Error carrying a message.
 */
package com.privovio.capitalorder.view.delegatereport.data

sealed class DeleteOrderEvent {
    object Success : DeleteOrderEvent()
    data class Error(val message: String) : DeleteOrderEvent()
}
