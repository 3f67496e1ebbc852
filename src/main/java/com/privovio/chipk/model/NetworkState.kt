/*
 * Closed set of three payload-free load states: loaded, loading, error.
 */
package com.privovio.chipk.model

sealed class NetworkState {
    object Loaded : NetworkState()
    object Loading : NetworkState()
    object Error : NetworkState()
}
