/*
 * A request can be in one of three states: loaded, loading or failed, and the failed state carries
 * no detail.
 */
package com.privovio.capitalorder.model

sealed class NetworkState {
    object Loaded : NetworkState()
    object Loading : NetworkState()
    object Error : NetworkState()
}
